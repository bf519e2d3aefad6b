package app.ui.callbacks;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.ui.fragments.wallet.CompletedFragment;

/**
 * Clicks on the payment completed screen: kind 0 (the card) shares the app, any other kind (the
 * button, and Back) leaves the finished flow for the screen it started from.
 */
public final class CompletedClickListener implements View.OnClickListener {
    public final int kind;
    public final CompletedFragment fragment;

    public CompletedClickListener(CompletedFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind == 0) {
            fragment.shareApp();
            return;
        }
        if (fragment.binding != null) {
            NavController navController = Navigation.findNavController(fragment.requireView());
            // The wallet or the bill screen, whichever the flow started from.
            if (!navController.popBackStack(2131362619, false)) {
                navController.popBackStack(2131362424, false);
            }
        }
    }
}
