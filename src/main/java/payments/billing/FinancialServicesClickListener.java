/*
 * Dispatches three buttons of FinancialServicesFragment by kind: 0 navigates along a fixed
 * navigation action, while 1 and any other kind only show a coming-soon toast.
 */
package payments.billing;

import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.FinancialServicesFragment;
import androidx.navigation.Navigation;
import androidx.navigation.ActionOnlyNavDirections;

public final class FinancialServicesClickListener implements View.OnClickListener {

    public final FinancialServicesFragment fragment;
    // Selects which button this instance handles.
    public final int kind;

    public FinancialServicesClickListener(final FinancialServicesFragment f, final int which) {
        this.kind = which;
        this.fragment = f;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                final var owner = this.fragment;
                final var actionId = R.id.action_navigation_financial_services_to_pilot;
                // ActionOnlyNavDirections carries the action id with no arguments, so the
                // destination receives an empty argument set.
                Navigation.findNavController(owner.requireView()).navigate(new ActionOnlyNavDirections(actionId));
                break;
            }
            // Kind 1 and the default differ only in the toast text; neither touches navigation or
            // the view model.
            case 1: {
                final var owner = this.fragment;
                owner.showToast(owner.requireContext(), "Banking Services Coming Soon...");
                break;
            }
            default: {
                final var owner = this.fragment;
                owner.showToast(owner.requireContext(), "Insurance Services Coming Soon...");
                break;
            }
        }
    }
}
