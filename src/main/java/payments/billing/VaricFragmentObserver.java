/*
 * Reacts to the view model's live data for the VARIC fragment, with one handler per caseId:
 * session expiry, loading, a verify result, a pay result and an error. This fragment keeps its
 * request state in requestSent and paymentParams. The loading handler updates the flag, and the
 * verify and pay results both store initId in the map. The pay result then adds the confirmation
 * message and navigates with the whole map.
 */
package payments.billing;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import app.navigation.BillPaymentAction;

import app.core.CallbackHolder;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.VARICFragment;

import java.util.HashMap;

public final class VaricFragmentObserver implements Observer {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final VARICFragment fragment;

    public VaricFragmentObserver(VARICFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                // The value is unboxed, so this live data must not emit null.
                Boolean expired = (Boolean) obj;
                VARICFragment fragment = this.fragment;
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.container, expired.booleanValue());
                return;
            }
            case 1: {
                Boolean loading = (Boolean) obj;
                VARICFragment fragment = this.fragment;
                // Here the loading state is stored in requestSent and passed to setLoading as
                // well.
                fragment.requestSent = loading.booleanValue();
                fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            }
            case 2: {
                Response response = (Response) obj;
                VARICFragment fragment = this.fragment;
                String initId = response.getInitId();
                // The verify result's initId is kept in paymentParams, and the pay result later
                // writes its own initId under the same key.
                fragment.paymentParams.put("initId", initId);
                ((TextView) fragment.binding.resultText).setText(response.getResponseMessage());
                ((CardView) fragment.binding.card).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                Response response = (Response) obj;
                VARICFragment fragment = this.fragment;
                String initId = response.getInitId();
                HashMap params = fragment.paymentParams;
                // The pay result is recorded in paymentParams, which go on to the PIN
                // confirmation.
                params.put("initId", initId);
                params.put("confirmationMessage", response.getResponseMessage());
                // requireView throws when the fragment has no view, so this result must arrive
                // while the view exists.
                Navigation.findNavController(fragment.requireView()).navigate(new BillPaymentAction(params));
                return;
            }
            default: {
                CoreError error = (CoreError) obj;
                VARICFragment fragment = this.fragment;
                // A null error does nothing. Only a VERIFY error hides the result card; every
                // non-null error shows its message.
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
