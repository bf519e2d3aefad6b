package payments.billing;

import android.view.View;

import app.core.AmountBinding;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.SCHPAYFragment;
import fields.FieldWrapper;
import app.util.BundleUtils;
import app.validation.InputValidator;

import java.util.HashMap;
import java.util.Objects;

/**
 * Click handler for the school-pay form's buttons, as its twin form's handler does: caseId 0
 * verifies the entered student reference, and any other id pays the entered amount. The form
 * keeps no busy flag, so each click sends its request.
 */
public final class SchPayClickListener implements View.OnClickListener {
    // Selects which of the handlers below this instance runs.
    public final int caseId;
    public final SCHPAYFragment fragment;

    public SchPayClickListener(SCHPAYFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SCHPAYFragment fragment = this.fragment;
        if (this.caseId == 0) {
            String reference = BundleUtils.textOf(((FieldWrapper) fragment.binding.reference).input);
            Response response = InputValidator.validateRequired(new String[]{reference});
            if (response.getResponseCode().intValue() != 0) {
                fragment.showToast(fragment.requireContext(), response.getResponseMessage());
                return;
            }
            HashMap params = fragment.requestParams;
            params.put("reference", reference);
            fragment.viewModel.verify(params);
            return;
        }
        Response response = InputValidator.validateAmount(Objects.requireNonNull(((AmountBinding) fragment.binding.amount).amountInput.getText()).toString());
        if (response.getResponseCode().intValue() != 0) {
            fragment.showToast(fragment.requireContext(), response.getResponseMessage());
            return;
        }
        // The validator's message holds the amount in plain digits.
        HashMap params = fragment.requestParams;
        params.put("amount", response.getResponseMessage());
        fragment.viewModel.pay(params);
    }
}
