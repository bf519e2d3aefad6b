package app.navigation;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.booking.ServiceCompletedClickListener;
import app.shopping.ShoppingCompletedClickListener;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceCompletedFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.ShoppingCompletedFragment;

/**
 * What the Back key does on a screen that registers its own handler. kind picks the screen, and
 * owner is that screen. Most screens go up one step in their navigation graph. The end screens of
 * a finished flow leave the flow instead, as their button does, so Back never returns to a
 * payment that is already made: kind 2 (activation done) closes the sign-in activity, 9 (service
 * paid), 16 (order placed) and 17 (payment done) pop back to the screen the flow started from.
 * Kind 4 is the sign-in activity itself: it goes back one screen, and closes on its first screen.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final Object owner;

    public BackPressCallback(int kind, Object owner) {
        super(true);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void handleOnBackPressed() {
        switch (this.kind) {
            case 2: {
                Fragment fragment = (Fragment) this.owner;
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
                return;
            }
            case 4: {
                LoginActivity activity = (LoginActivity) this.owner;
                if (!activity.navController.popBackStack()) {
                    activity.finish();
                }
                return;
            }
            case 9:
                new ServiceCompletedClickListener((ServiceCompletedFragment) this.owner, 1).onClick(null);
                return;
            case 16:
                new ShoppingCompletedClickListener((ShoppingCompletedFragment) this.owner, 1).onClick(null);
                return;
            case 17: {
                NavController navController = NavHostFragment.findNavController((Fragment) this.owner);
                if (!navController.popBackStack(2131362619, false)) {
                    navController.popBackStack(2131362424, false);
                }
                return;
            }
            default:
                NavHostFragment.findNavController((Fragment) this.owner).navigateUp();
        }
    }
}
