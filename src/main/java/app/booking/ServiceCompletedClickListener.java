/*
 * Click handler on the completion screen: action 0 shares the app, and any other value leaves the
 * flow by popping the back stack.
 */
package app.booking;

import android.view.View;

import com.galvalio.banking.caramel.ui.fragments.services.ServiceCompletedFragment;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class ServiceCompletedClickListener implements View.OnClickListener {
    public final int action;
    public final ServiceCompletedFragment fragment;

    public ServiceCompletedClickListener(ServiceCompletedFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0:
                fragment.shareApp();
                return;
            default:
                ServiceCompletedFragment f = fragment;
                // Nothing happens once the view binding has been released.
                if (f.binding != null) {
                    NavController navController = Navigation.findNavController(f.requireView());
                    // popBackStack returns false when the first destination is not on the stack,
                    // and the second destination is then tried. Because inclusive is false, the
                    // destination popped to stays on the stack.
                    boolean mobile = navController.popBackStack(2131362619, false);
                    if (!mobile)
                        navController.popBackStack(2131362424, false);
                }
        }
    }
}
