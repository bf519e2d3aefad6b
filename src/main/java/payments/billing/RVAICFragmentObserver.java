/*
 * Reacts to the view model's live data for the RVAIC fragment, with one handler per caseId:
 * session expiry, loading, a verify result, a pay result and an error. The loading handler copies
 * its flag into the fragment's loaded field, which the click handlers read before sending. The
 * verify and pay results both add initId to requestParams. The pay result then adds the
 * confirmation message and navigates with the whole map.
 */
package payments.billing;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.CallbackHolder;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.RVAICFragment;
import app.navigation.BillPaymentAction;
import androidx.navigation.Navigation;

import java.util.HashMap;

public final class RVAICFragmentObserver implements Observer {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final RVAICFragment fragment;

    public RVAICFragmentObserver(RVAICFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                // The value is unboxed, so this live data must emit a non-null Boolean.
                Boolean expired = (Boolean) obj;
                RVAICFragment fragment = this.fragment;
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.container, expired.booleanValue());
                return;
            }
            case 1: {
                Boolean loading = (Boolean) obj;
                RVAICFragment fragment = this.fragment;
                // The click handlers read this flag to skip a request while one is running.
                fragment.loaded = loading.booleanValue();
                fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            }
            case 2: {
                Response response = (Response) obj;
                RVAICFragment fragment = this.fragment;
                String initId = response.getInitId();
                // Storing initId here means a later pay request sent from requestParams includes
                // it.
                fragment.requestParams.put("initId", initId);
                fragment.binding.resultText.setText(response.getResponseMessage());
                ((CardView) fragment.binding.card).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                Response response = (Response) obj;
                RVAICFragment fragment = this.fragment;
                String initId = response.getInitId();
                HashMap params = fragment.requestParams;
                params.put("initId", initId);
                params.put("confirmationMessage", response.getResponseMessage());
                // requireView throws when the fragment has no view, so this result has to arrive
                // while the view exists.
                Navigation.findNavController(fragment.requireView()).navigate(new BillPaymentAction(params));
                return;
            }
            default: {
                CoreError error = (CoreError) obj;
                RVAICFragment fragment = this.fragment;
                // A null error is ignored. Only an error whose action is VERIFY hides the result
                // card; any other error shows just the toast and leaves the card as it is.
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
