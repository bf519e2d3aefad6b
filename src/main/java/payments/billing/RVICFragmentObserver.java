/*
 * Reacts to the view model's live data for the RVIC fragment, with one handler per caseId: session
 * expiry, loading, a verify result, a pay result and an error. The loading handler keeps the
 * fragment's loaded flag in step with the view model, and the click listener reads that flag.
 * Verify and pay results both store initId in requestParams. The pay result also stores the
 * confirmation message and navigates with that map.
 */
package payments.billing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.CallbackHolder;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.RVICFragment;
import app.navigation.BillPaymentAction;
import androidx.navigation.Navigation;

import java.util.HashMap;

public final class RVICFragmentObserver implements Observer {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final RVICFragment fragment;

    public RVICFragmentObserver(RVICFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                // The value is unboxed, so a null emitted here would throw.
                Boolean expired = (Boolean) obj;
                RVICFragment fragment = this.fragment;
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.container, expired.booleanValue());
                return;
            }
            case 1: {
                Boolean loading = (Boolean) obj;
                RVICFragment fragment = this.fragment;
                // This flag is set before setLoading, and RVICFragmentClickListener reads it to
                // hold back verify and pay.
                fragment.loaded = loading.booleanValue();
                fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            }
            case 2: {
                Response response = (Response) obj;
                RVICFragment fragment = this.fragment;
                String initId = response.getInitId();
                // The stored initId travels with the map when the pay tap sends requestParams.
                fragment.requestParams.put("initId", initId);
                ((TextView) fragment.binding.resultText).setText(response.getResponseMessage());
                ((CardView) fragment.binding.card).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                Response response = (Response) obj;
                RVICFragment fragment = this.fragment;
                String initId = response.getInitId();
                HashMap params = fragment.requestParams;
                params.put("initId", initId);
                params.put("confirmationMessage", response.getResponseMessage());
                // requireView throws if the fragment's view is gone, so navigation needs this to
                // arrive while the view exists.
                Navigation.findNavController(fragment.requireView()).navigate(new BillPaymentAction(params));
                return;
            }
            default: {
                CoreError error = (CoreError) obj;
                RVICFragment fragment = this.fragment;
                // A null error does nothing. An error whose action is VERIFY also hides the result
                // card; other errors only show the toast.
                if (error != null) {
                    if (error.getAction().equals("VERIFY")) {
                        ((CardView) fragment.binding.card).setVisibility(View.GONE);
                    }
                    fragment.showToast(fragment.requireContext(), error.getErrorMessage());
                    return;
                }
                return;
            }
        }
    }
}
