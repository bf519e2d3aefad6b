package app.ui.callbacks;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.AddFeedBackFragment;

import app.core.CallbackHolder;

/**
 * Observer of the feedback screen's view model; kind picks the value handled: 0 the
 * session-expired flag, 1 the loading state, 2 the received feedback (its message is shown and
 * the screen is left), any other an error.
 */
public final class AddFeedBackObserver implements Observer {
    public final int kind;
    public final AddFeedBackFragment fragment;

    public AddFeedBackObserver(AddFeedBackFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.root, (Boolean) value);
                return;
            case 1:
                // Kept while the request runs, so the button sends no second request.
                fragment.submitted = (Boolean) value;
                fragment.setLoading(fragment.submitted, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            case 2:
                fragment.showToast(fragment.requireContext(), ((Response) value).getResponseMessage());
                Navigation.findNavController(fragment.requireView()).navigateUp();
                return;
            default: {
                CoreError error = (CoreError) value;
                if (error != null) {
                    fragment.showToast(fragment.requireContext(), error.getErrorMessage());
                }
            }
        }
    }
}
