/*
 * Routes clicks on the event detail screen according to kind. Kind 0 launches login through
 * permissionLauncher, and 1 opens the quantity picker with an EventPriceSelector attached. Kind 2
 * opens the maps app, and 3 shows or hides a secondary panel. Kind 4 fills paymentParams from the
 * chosen price and quantity, then asks the model to initiate payment. Any other kind opens the
 * ticket-type sheet. Its labels are built the same way EventPriceSelector rebuilds them, because
 * that class matches a chosen label back to its price by string equality.
 */
package app.booking;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.base.NumberPickerSheet;
import app.base.OptionsBottomSheet;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;
import com.galvalio.banking.caramel.ui.fragments.services.EventDetailFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class EventDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final EventDetailFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            // The intent carries the extras isLauncher = false and ItemId = 0. The result goes to
            // whatever callback permissionLauncher was registered with.
            case 0 -> fragment.permissionLauncher.launch(new Intent(fragment.getContext(), LoginActivity.class).putExtra("isLauncher", false).putExtra("ItemId", 0));

            case 1 -> {
                var b = new EventPriceSelector(fragment);
                // The picker sheet is kept in the fragment's disposables field and reused. A fresh
                // EventPriceSelector replaces its listener on every click before the sheet is
                // shown.
                NumberPickerSheet sheet = fragment.disposables;
                sheet.listener = b;
                sheet.show(fragment.getChildFragmentManager(), sheet.getTag());
            }

            case 2 -> {
                Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps");
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // setPackage limits resolution to the maps app. When that app is missing,
                // resolveActivity returns null and a toast is shown, instead of startActivity
                // throwing ActivityNotFoundException.
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
                    fragment.startActivity(mapIntent);
                } else {
                    fragment.showToast(fragment.requireContext(), "Google Maps Not installed!");
                }
            }

            case 3 -> {
                // Switches only between GONE and VISIBLE, so a panel that is INVISIBLE becomes
                // GONE.
                if (((View) fragment.binding.keysetStore.secondary).getVisibility() == View.GONE) {
                    ((View) fragment.binding.keysetStore.secondary).setVisibility(View.VISIBLE);
                } else {
                    ((View) fragment.binding.keysetStore.secondary).setVisibility(View.GONE);
                }
            }

            case 4 -> {
                // With no price chosen, the click only shows a toast and nothing goes into
                // paymentParams.
                if (fragment.selectedPrice != null) {
                    fragment.paymentParams.put("price_id", String.valueOf(fragment.selectedPrice.getId()));
                    fragment.paymentParams.put("reference", String.valueOf(fragment.selectedPrice.getDescription()));
                    // requireNonNull throws if the field's Editable is null, while an empty field
                    // gives "".
                    fragment.paymentParams.put("memo", Objects.requireNonNull(((TextInputEditText) fragment.binding.keysetStore.autoMetadata).getText()).toString());
                    // The total is the unit amount times the quantity. For example, an amount of
                    // 25 with quantity 3 stores "75".
                    fragment.paymentParams.put("amount", String.valueOf(fragment.selectedPrice.getAmount()*fragment.quantity));
                    fragment.paymentParams.put("quantity", String.valueOf(fragment.quantity));

                    // EventDetailObserver kind 1 sets ready from the loading flag. A tap while a
                    // request is still loading therefore fills the map again but starts no second
                    // initiate.
                    if (!fragment.ready)
                        fragment.viewModel.initiate(fragment.paymentParams);

                } else {
                    fragment.showToast(fragment.requireContext(), "Select at least 1 option to proceed");
                }
            }

            default -> {
                var taskCategoryOptions = new ArrayList<AppointmentOption>();

                // An event with no pricing leaves the list empty, and the sheet still opens.
                if (!fragment.event.getEventPricing().isEmpty()) {
                    for (int i = 0; i < fragment.event.getEventPricing().size(); i++) {
                        Locale locale = Locale.ENGLISH;
                        var appointmentOption = new AppointmentOption();
                        // Each label is the description, a string resource and the amount in
                        // default-locale format, each separated by a space.
                        String categoryLabel = fragment.event.getEventPricing().get(i).getDescription() + " " + fragment.getString(2132017313) + " "  + NumberFormat.getInstance().format(fragment.event.getEventPricing().get(i).getAmount());
                        appointmentOption.setCategory(categoryLabel);
                        taskCategoryOptions.add(appointmentOption);
                    }
                }

                OptionsBottomSheet.newInstance(fragment.callbacks, "TICKET TYPE", "CATEGORY", taskCategoryOptions)
                        .show(fragment.getChildFragmentManager(), null);
            }

        }
    }

    public EventDetailClickListener(EventDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
