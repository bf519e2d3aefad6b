/*
 * Applies the values BVARICFragment observes to its screen, one instance per value, chosen by
 * kind: 0 passes session expiry to handleSessionExpired, 1 tracks loading, 2 and 3 take Response
 * objects, and any other kind takes a CoreError. Kind 2 saves the response's initId into the
 * shared requestParams map and shows its message in the result card. Kind 3 adds initId and
 * confirmationMessage to that same map and navigates with it via BillPaymentAction, so everything
 * BVARICClickListener stored travels to the next screen.
 */
package payments.billing;

import android.widget.ProgressBar;
import android.view.View;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.BVARICFragment;

import app.navigation.BillPaymentAction;
import androidx.navigation.Navigation;

public final class BVARICObserver implements Observer {

    public final BVARICFragment fragment;
    // Selects which of the fragment's observed values this instance handles.
    public final int kind;

    public BVARICObserver(final BVARICFragment f, final int which) {
        this.kind = which;
        this.fragment = f;
    }

    @Override
    public final void onChanged(final Object event) {
        switch (this.kind) {
            case 0: {
                // Each cast assumes the instance was attached to a value of matching type; a
                // mismatched kind throws ClassCastException.
                final var recovered = (Boolean) event;
                final var owner = this.fragment;
                owner.handleSessionExpired(owner.binding.rootLayout, recovered);
                break;
            }
            case 1: {
                final var active = (Boolean) event;
                final var owner = this.fragment;
                // Storing the flag lets BVARICClickListener skip new requests until loading ends.
                owner.loadingShown = active;
                owner.setLoading(active, (ProgressBar) owner.binding.progressHolder.target);
                break;
            }
            case 2: {
                final var result = (Response) event;
                final var owner = this.fragment;
                final var initId = result.getInitId();
                owner.requestParams.put("initId", initId);
                owner.binding.resultText.setText(result.getResponseMessage());
                owner.binding.resultCard.setVisibility(View.VISIBLE);
                break;
            }
            case 3: {
                final var result = (Response) event;
                final var owner = this.fragment;
                final var initId = result.getInitId();
                final var paymentArgs = owner.requestParams;
                paymentArgs.put("initId", initId);
                paymentArgs.put("confirmationMessage", result.getResponseMessage());
                Navigation.findNavController(owner.requireView()).navigate(new BillPaymentAction(paymentArgs));
                break;
            }
            default: {
                final var err = (CoreError) event;
                final var owner = this.fragment;
                if (err != null) {
                    // Only a "VERIFY" action hides the result card, so a failed verification does
                    // not leave an older result showing; other errors leave the card as it is, and
                    // a null error is skipped entirely.
                    if (err.getAction().equals("VERIFY")) {
                        owner.binding.resultCard.setVisibility(View.GONE);
                    }
                    owner.showToast(owner.requireContext(), err.getErrorMessage());
                }
                break;
            }
        }
    }
}
