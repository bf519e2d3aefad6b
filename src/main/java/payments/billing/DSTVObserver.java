/*
 * Updates DSTVFragment from its observed values, each instance handling the one its kind names: 0
 * session expiry, 1 loading, 2 a Response shown in the result card, 3 a Response that leads
 * onward, and any other kind a CoreError. Both Response kinds write initId into the shared
 * requestParams map that DSTVClickListener fills. Kind 3 also adds confirmationMessage before
 * handing the whole map to BillPaymentAction for navigation.
 */
package payments.billing;

import android.widget.ProgressBar;
import android.view.View;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.DSTVFragment;

import app.navigation.BillPaymentAction;
import androidx.navigation.Navigation;

public final class DSTVObserver implements Observer {

    public final DSTVFragment dstvFragment;
    // Selects which of the fragment's observed values this instance handles.
    public final int kind;

    public DSTVObserver(final DSTVFragment dstvFragment, final int which) {
        this.kind = which;
        this.dstvFragment = dstvFragment;
    }

    @Override
    public final void onChanged(final Object event) {
        switch (this.kind) {
            case 0: {
                final var recovered = (Boolean) event;
                final var owner = this.dstvFragment;
                owner.handleSessionExpired(owner.binding.rootLayout, recovered);
                break;
            }
            case 1: {
                final var active = (Boolean) event;
                final var owner = this.dstvFragment;
                // loadingShown is what DSTVClickListener checks before verify or pay, so it must
                // follow every loading change.
                owner.loadingShown = active;
                owner.setLoading(active, (ProgressBar) owner.binding.progressHolder.target);
                break;
            }
            // Kind 3 is listed before kind 2, but the switch matches by value, so the order has no
            // effect.
            case 3: {
                final var result = (Response) event;
                final var owner = this.dstvFragment;
                final var initId = result.getInitId();
                final var paymentArgs = owner.requestParams;
                paymentArgs.put("initId", initId);
                paymentArgs.put("confirmationMessage", result.getResponseMessage());
                // requireView throws if the view is already gone when the response arrives.
                Navigation.findNavController(owner.requireView()).navigate(new BillPaymentAction(paymentArgs));
                break;
            }
            case 2: {
                final var result = (Response) event;
                final var owner = this.dstvFragment;
                final var initId = result.getInitId();
                owner.requestParams.put("initId", initId);
                owner.binding.resultText.setText(result.getResponseMessage());
                owner.binding.resultCard.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                final var err = (CoreError) event;
                final var owner = this.dstvFragment;
                if (err != null) {
                    // A "VERIFY" error hides the result card that kind 2 revealed; a null error is
                    // skipped entirely.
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
