/*
 * Reacts to the view model's live data for the SCHPAY fragment, with one handler per caseId:
 * session expiry, loading, a verify result, a pay result and an error. A verify result stores its
 * initId in requestParams and shows its message on the result card. A pay result adds initId and
 * the confirmation message to the same map and navigates with it. A VERIFY error hides the card
 * again.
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
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.SCHPAYFragment;
import app.navigation.BillPaymentAction;
import androidx.navigation.Navigation;

import java.util.HashMap;

public final class SchPayFragmentObserver implements Observer {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final SCHPAYFragment fragment;

    public SchPayFragmentObserver(SCHPAYFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                // The Boolean is unboxed, so this live data must not emit null.
                Boolean expired = (Boolean) obj;
                SCHPAYFragment fragment = this.fragment;
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.container, expired.booleanValue());
                return;
            }
            case 1: {
                Boolean loading = (Boolean) obj;
                SCHPAYFragment fragment = this.fragment;
                // The loading flag is only passed to setLoading; this handler writes no field on
                // the fragment.
                fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            }
            case 2: {
                Response response = (Response) obj;
                SCHPAYFragment fragment = this.fragment;
                String initId = response.getInitId();
                // The initId saved here stays in requestParams for the requests that follow.
                fragment.requestParams.put("initId", initId);
                fragment.binding.resultText.setText(response.getResponseMessage());
                ((CardView) fragment.binding.card).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                Response response = (Response) obj;
                SCHPAYFragment fragment = this.fragment;
                String initId = response.getInitId();
                HashMap params = fragment.requestParams;
                params.put("initId", initId);
                params.put("confirmationMessage", response.getResponseMessage());
                // requireView throws when no view is attached, so this handler needs the
                // fragment's view to exist.
                Navigation.findNavController(fragment.requireView()).navigate(new BillPaymentAction(params));
                return;
            }
            default: {
                CoreError error = (CoreError) obj;
                SCHPAYFragment fragment = this.fragment;
                // A null error is ignored. Only errors whose action is VERIFY hide the result
                // card; every non-null error shows its message.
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
