/*
 * Receives choices from the bouquet pickers that DSTVClickListener opens and writes them into
 * DSTVFragment's cards. A type choice also swaps the fragment's bouquetOptions between two
 * string-array resources, which the bouquet picker then lists. It clears the product card when the
 * card's text is not in the new list.
 */
package payments.billing;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.DSTVFragment;

import app.base.OptionSelectListener;

import java.util.Arrays;

public final class DSTVSelectionListener implements OptionSelectListener {

    public final DSTVFragment dstvFragment;
    // 0 handles the bouquet type picker, anything else the bouquet picker.
    public final int kind;

    public DSTVSelectionListener(final DSTVFragment dstvFragment, final int which) {
        this.kind = which;
        this.dstvFragment = dstvFragment;
    }

    @Override
    public final void onOptionSelected(final String key, final String value) {
        switch (this.kind) {
            case 0: {
                final var owner = this.dstvFragment;
                // Only the "CATEGORY" key is acted on, matching the key both pickers are opened
                // with; anything else is ignored.
                if (key.equals("CATEGORY")) {
                    owner.binding.bouquetCard.secondaryText.setText(value);
                    // The choice is read back from the card, and only an exact, case-sensitive
                    // match with this literal picks the first array; every other value gets the
                    // second.
                    if (owner.binding.bouquetCard.secondaryText.getText().toString().equals("DStv")) {
                        owner.bouquetOptions = owner.getResources().getStringArray(R.array.dstv_bouquet_options);
                    } else {
                        owner.bouquetOptions = owner.getResources().getStringArray(R.array.gotv_bouquet_options);
                    }
                    // A bouquet chosen from the other provider's list no longer applies.
                    if (!Arrays.asList(owner.bouquetOptions).contains(owner.binding.productCard.secondaryText.getText().toString())) {
                        owner.binding.productCard.secondaryText.setText("");
                    }
                }
                break;
            }
            default: {
                final var owner = this.dstvFragment;
                if (key.equals("CATEGORY")) {
                    owner.binding.productCard.secondaryText.setText(value);
                }
                break;
            }
        }
    }
}
