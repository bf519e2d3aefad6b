/*
 * Receives selections from the ticket-type sheet and the quantity picker for one event detail
 * fragment. For a "CATEGORY" choice, it rebuilds each price's label in the same format used when
 * the sheet was filled. It stores the first price whose label matches in selectedPrice, then shows
 * the chosen label. After that it calls setQuantity again with the current quantity. A number
 * picked in the quantity picker goes straight to setQuantity.
 */
package app.booking;

import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.ui.fragments.services.EventDetailFragment;

import java.text.NumberFormat;
import java.util.Locale;

import app.base.NumberSelectListener;
import app.base.OptionSelectListener;

public final class EventPriceSelector implements OptionSelectListener, NumberSelectListener {
    public final EventDetailFragment fragment;
    public EventPriceSelector(EventDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(String optionName, String selectedOption) {
        // Any other option name is ignored, and nothing changes.
        if (optionName.equals("CATEGORY")){
            for (Event.EventPrice eventPrice: fragment.event.getEventPricing()){
                Locale locale = Locale.ENGLISH;
                String categoryLabel = eventPrice.getDescription() + " " + fragment.getString(2132017313) + " "  + NumberFormat.getInstance().format(eventPrice.getAmount());
                // If no label matches, selectedPrice keeps its earlier value, which is null on
                // first use, while the text still shows the chosen label.
                if (categoryLabel.equals(selectedOption)){
                    fragment.selectedPrice = eventPrice;
                    break;
                }
            }
            ((app.core.TextCardBinding) fragment.binding.keysetStore.fallback).secondaryText.setText(selectedOption);
            // setQuantity runs with the unchanged quantity after selectedPrice may have changed,
            // so its work uses the new price.
            fragment.setQuantity(fragment.quantity);
        }
    }
    @Override
    public void onNumberSelected(int value) {
        fragment.setQuantity(value);
    }
}
