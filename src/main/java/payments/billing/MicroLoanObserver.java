/*
 * Reacts to MicroLoanFragment's observed values, one per instance by kind: 0 session expiry, 1
 * loading state, 2 a response whose message is shown in the result text, and any other kind an
 * error shown as a toast. Unlike the bill observers it neither navigates nor stores an initId; the
 * result stays on this screen.
 */
package payments.billing;

import android.widget.ProgressBar;
import android.view.View;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.MicroLoanFragment;

public final class MicroLoanObserver implements Observer {

    public final MicroLoanFragment fragment;
    // Selects which of the fragment's observed values this instance handles.
    public final int kind;

    public MicroLoanObserver(final MicroLoanFragment fragment, final int which) {
        this.kind = which;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object event) {
        switch (this.kind) {
            case 0: {
                final var recovered = (Boolean) event;
                final var owner = this.fragment;
                owner.handleSessionExpired(owner.binding.rootLayout, recovered);
                break;
            }
            case 1: {
                final var active = (Boolean) event;
                final var owner = this.fragment;
                owner.loadingShown = active;
                owner.setLoading(active, (ProgressBar) owner.binding.progressHolder.target);
                // Hiding the submit button while loading, alongside the loadingShown flag, stops a
                // second tap from sending another request.
                owner.binding.submitButton.setVisibility(active ? View.GONE : View.VISIBLE);
                break;
            }
            case 2: {
                final var result = (Response) event;
                final var owner = this.fragment;
                owner.binding.resultText.setText(result.getResponseMessage());
                owner.binding.resultText.setVisibility(View.VISIBLE);
                break;
            }
            default: {
                final var err = (CoreError) event;
                final var owner = this.fragment;
                // A null error is ignored; there is no result card to hide here, so every non-null
                // error only raises a toast.
                if (err != null) {
                    owner.showToast(owner.requireContext(), err.getErrorMessage());
                }
                break;
            }
        }
    }
}
