package app.ui.callbacks;

import android.text.Html;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.ChangeEmailAddressFragment;

import app.core.CallbackHolder;

/**
 * Observer of the change-e-mail screen; kind picks the value handled: 0 the session's e-mail
 * (kept as the current one and shown in the message), 1 the session-expired flag, 2 the loading
 * state, 3 the changed e-mail (the session takes the new one, its message is shown and the screen
 * is left), any other an error.
 */
public final class ChangeEmailAddressObserver implements Observer {
    public final int kind;
    public final ChangeEmailAddressFragment fragment;

    public ChangeEmailAddressObserver(ChangeEmailAddressFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                fragment.currentEmail = (String) value;
                ((TextView) fragment.binding.storage).setText(Html.fromHtml(fragment.getString(2132017284)
                        + "\n" + "<b>" + value + "</b>" + "\n", Html.FROM_HTML_MODE_LEGACY));
                return;
            case 1:
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.context, (Boolean) value);
                return;
            case 2:
                // Kept while the request runs, so the dialog sends no second request.
                fragment.emailSent = (Boolean) value;
                fragment.setLoading(fragment.emailSent, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            case 3:
                fragment.profileViewModel.emailSource.setValue(fragment.fieldValues.get("newEmail"));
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
