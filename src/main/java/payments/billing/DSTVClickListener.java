/*
 * Handles four buttons of DSTVFragment, chosen by kind: 0 validates the reference and asks the
 * view model to verify, 1 opens a picker of bouquet types from a string resource, 2 opens a picker
 * of the bouquet options the fragment currently holds, and any other kind validates product code
 * and amount and asks it to pay. The pickers report back through DSTVSelectionListener, which
 * fills the bouquet and product cards and sets bouquetOptions; the pay path then reads the product
 * card's text. All request values go into the fragment's shared requestParams map, and requests
 * are skipped while loadingShown is set.
 */
package payments.billing;

import android.widget.ProgressBar;
import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.DSTVFragment;

import java.util.ArrayList;
import java.util.Objects;

import app.base.OptionsBottomSheet;
import app.util.BundleUtils;
import app.validation.InputValidator;

public final class DSTVClickListener implements View.OnClickListener {

    public final DSTVFragment dstvFragment;
    // Selects which button this instance handles.
    public final int kind;

    public DSTVClickListener(final DSTVFragment dstvFragment, final int which) {
        this.kind = which;
        this.dstvFragment = dstvFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final var owner = this.dstvFragment;
                final var reference = BundleUtils.textOf(owner.binding.referenceWrapper.input);
                final var fields = new String[]{reference};
                final var check = InputValidator.validateRequired(fields);
                if (check.getResponseCode() == 0) {
                    final var params = owner.requestParams;
                    params.put("reference", reference);
                    ((ProgressBar) owner.binding.progressHolder.target).setVisibility(View.VISIBLE);
                    if (!owner.loadingShown) {
                        owner.viewModel.verify(params);
                    }
                } else {
                    owner.showToast(owner.requireContext(), check.getResponseMessage());
                }
                break;
            }
            case 1: {
                final var owner = this.dstvFragment;
                // Kind 0 of DSTVSelectionListener is the one that reacts to a bouquet type choice.
                final var listener = new DSTVSelectionListener(owner, 0);
                final var bouquetTypes = owner.getResources().getStringArray(R.array.bouquet_types);
                final var options = new ArrayList<AppointmentOption>();
                // Each resource string becomes one option, in resource order, with its text held
                // only in the category field.
                for (final var bouquetType : bouquetTypes) {
                    final var option = new AppointmentOption();
                    option.setCategory(bouquetType);
                    options.add(option);
                }
                // "CATEGORY" is the key DSTVSelectionListener compares against; with any other key
                // the choice would be ignored.
                final var sheet = OptionsBottomSheet.newInstance(listener, "Select Bouquet Type", "CATEGORY", options);
                sheet.show(owner.getChildFragmentManager(), null);
                break;
            }
            case 2: {
                final var owner = this.dstvFragment;
                final var listener = new DSTVSelectionListener(owner, 1);
                // The bouquet card text stands for a chosen type: while it is empty, no type has
                // been picked through the selection listener, so a toast asks for one before the
                // bouquet list is offered.
                if (!owner.binding.bouquetCard.secondaryText.getText().toString().isEmpty()) {
                    final var options = new ArrayList<AppointmentOption>();
                    // Options come from the array stored by the last type choice.
                    for (final var bouquet : owner.bouquetOptions) {
                        final var option = new AppointmentOption();
                        option.setCategory(bouquet);
                        options.add(option);
                    }
                    final var sheet = OptionsBottomSheet.newInstance(listener, "Select Bouquet", "CATEGORY", options);
                    sheet.show(owner.getChildFragmentManager(), null);
                } else {
                    owner.showToast(owner.requireContext(), "Select a bundle type to proceed.");
                }
                break;
            }
            default: {
                final var owner = this.dstvFragment;
                final var params = owner.requestParams;
                // The product code and amount must both have text before they go into
                // requestParams; otherwise a toast is shown instead.
                final var productCode = owner.binding.productCard.secondaryText.getText().toString();
                final var amount = Objects.requireNonNull(owner.binding.amountInput.getText()).toString();
                final var check = InputValidator.validateRequired(new String[]{productCode, amount});
                // A non-zero code from either value stops here with the validator's message, and
                // the early break leaves requestParams untouched.
                if (check.getResponseCode() != 0) {
                    owner.showToast(owner.requireContext(), check.getResponseMessage());
                    break;
                }
                params.put("product_code", productCode);
                params.put("amount", amount);
                ((ProgressBar) owner.binding.progressHolder.target).setVisibility(View.VISIBLE);
                if (!owner.loadingShown) {
                    owner.viewModel.pay(params);
                }
                break;
            }
        }
    }
}
