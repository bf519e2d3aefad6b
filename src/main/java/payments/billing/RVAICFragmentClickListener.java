/*
 * Handles the RVAIC fragment's two taps. Case 0 validates the typed reference and asks the view
 * model to verify it, and any other case validates the amount and asks it to pay. Both write into
 * the fragment's shared requestParams map, so the reference stored by a verify tap is still there
 * when the pay tap adds the amount. Each request is skipped while the fragment's loaded flag is
 * set, and RVAICFragmentObserver copies the view model's loading state into that flag.
 */
package payments.billing;

import android.view.View;

import app.core.AmountBinding;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.RVAICFragment;
import fields.FieldWrapper;
import app.util.BundleUtils;
import app.validation.InputValidator;

import java.util.HashMap;
import java.util.Objects;

public final class RVAICFragmentClickListener implements View.OnClickListener {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final RVAICFragment fragment;

    public RVAICFragmentClickListener(RVAICFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                RVAICFragment fragment = this.fragment;
                String reference = BundleUtils.textOf(((FieldWrapper) fragment.binding.reference).input);
                Response response = InputValidator.validateRequired(new String[]{reference});
                // A nonzero code means the check failed. Its message is shown, and nothing is
                // stored or sent.
                if (response.getResponseCode().intValue() != 0) {
                    fragment.showToast(fragment.requireContext(), response.getResponseMessage());
                    return;
                }
                HashMap params = fragment.requestParams;
                params.put("reference", reference);
                // The reference is stored before this check, so a tap during loading updates the
                // map but sends no second request.
                if (fragment.loaded) {
                    return;
                }
                fragment.viewModel.verify(params);
                return;
            }
            default: {
                RVAICFragment fragment = this.fragment;
                Response response = InputValidator.validateAmount(Objects.requireNonNull(((AmountBinding) fragment.binding.amount).amountInput.getText()).toString());
                if (response.getResponseCode().intValue() != 0) {
                    fragment.showToast(fragment.requireContext(), response.getResponseMessage());
                    return;
                }
                // On success the validator's message is what gets stored as the amount, not the
                // raw field text.
                String amount = response.getResponseMessage();
                HashMap params = fragment.requestParams;
                params.put("amount", amount);
                if (fragment.loaded) {
                    return;
                }
                fragment.viewModel.pay(params);
                return;
            }
        }
    }
}
