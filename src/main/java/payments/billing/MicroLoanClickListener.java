/*
 * Handles MicroLoanFragment's two buttons. Kind 0 clears and hides the previous result, sets
 * command to "MICROLOAN" in the shared requestParams and asks the view model to pay unless
 * loadingShown is set; any other kind pops back one screen.
 */
package payments.billing;

import android.view.View;

import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.MicroLoanFragment;
import androidx.navigation.Navigation;

public final class MicroLoanClickListener implements View.OnClickListener {

    public final MicroLoanFragment fragment;
    // 0 submits the loan request, anything else navigates back.
    public final int kind;

    public MicroLoanClickListener(final MicroLoanFragment fragment, final int which) {
        this.kind = which;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final var owner = this.fragment;
                // Clearing first keeps a stale message off screen while the new request runs;
                // MicroLoanObserver shows the result text again when a response arrives.
                owner.binding.resultText.setText("");
                owner.binding.resultText.setVisibility(View.GONE);
                final var params = owner.requestParams;
                params.put("command", "MICROLOAN");
                if (!owner.loadingShown) {
                    owner.viewModel.pay(params);
                }
                break;
            }
            default: {
                final var owner = this.fragment;
                Navigation.findNavController(owner.requireView()).navigateUp();
                break;
            }
        }
    }
}
