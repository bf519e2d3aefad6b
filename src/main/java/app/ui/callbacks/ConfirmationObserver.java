package app.ui.callbacks;

import android.os.Bundle;
import android.text.Editable;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.ConfirmationFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.core.CallbackHolder;
import payment.PaymentSectionBinding;

/**
 * Observer of the PIN confirmation screen's payment view model; kind picks the value handled:
 * 0 the session-expired flag, 1 the loading state, 2 the completed payment (on to the completed
 * screen with its message), any other an error.
 */
public final class ConfirmationObserver implements Observer {
    public final int kind;
    public final ConfirmationFragment fragment;

    public ConfirmationObserver(ConfirmationFragment fragment, int kind) {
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
                // Kept while a request runs, so the button sends no second request.
                fragment.submitted = (Boolean) value;
                fragment.setLoading(fragment.submitted, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            case 2: {
                String message = ((Response) value).getResponseMessage();
                if (message == null) {
                    throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
                }
                Bundle bundle = new Bundle();
                bundle.putString("successMessage", message);
                NavController navController = Navigation.findNavController(fragment.requireView());
                navController.navigate(R.id.action_confirmFragment_to_completedFragment, bundle, null);
                return;
            }
            default: {
                CoreError error = (CoreError) value;
                if (error != null) {
                    // The PIN is cleared so it must be typed again.
                    Editable pin = ((TextInputEditText) ((PaymentSectionBinding) fragment.binding.paymentSection).pinInput).getText();
                    if (pin != null) {
                        pin.clear();
                    }
                    fragment.showToast(fragment.requireContext(), error.getErrorMessage());
                }
            }
        }
    }
}
