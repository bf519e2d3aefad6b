/*
 * Handles the RVIC fragment's two taps. Case 0 checks the typed reference, stores it in
 * requestParams and asks the view model to verify it. Any other case sends the collected
 * requestParams to pay without reading a field. The pay request therefore carries whatever the
 * verify step left in the map, including the initId that RVICFragmentObserver adds after
 * verification.
 */
package payments.billing;

import android.view.View;
import android.widget.ProgressBar;

import app.core.CallbackHolder;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.RVICFragment;
import fields.FieldWrapper;
import app.util.BundleUtils;
import app.validation.InputValidator;

import java.util.HashMap;

public final class RVICFragmentClickListener implements View.OnClickListener {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final RVICFragment fragment;

    public RVICFragmentClickListener(RVICFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                RVICFragment fragment = this.fragment;
                String reference = BundleUtils.textOf(((FieldWrapper) fragment.binding.reference).input);
                Response response = InputValidator.validateRequired(new String[]{reference});
                // A failed check stops here, before the progress bar is shown.
                if (response.getResponseCode().intValue() != 0) {
                    fragment.showToast(fragment.requireContext(), response.getResponseMessage());
                    return;
                }
                ((ProgressBar) ((CallbackHolder) fragment.binding.progress).target).setVisibility(View.VISIBLE);
                HashMap params = fragment.requestParams;
                params.put("reference", reference);
                // The reference is already stored at this point, so only the request waits for
                // loaded to clear.
                if (fragment.loaded) {
                    return;
                }
                fragment.viewModel.verify(params);
                return;
            }
            default: {
                RVICFragment fragment = this.fragment;
                ((ProgressBar) ((CallbackHolder) fragment.binding.progress).target).setVisibility(View.VISIBLE);
                // The map is sent as it stands, with no validation in this case.
                if (!fragment.loaded) {
                    fragment.viewModel.pay(fragment.requestParams);
                    return;
                }
                return;
            }
        }
    }
}
