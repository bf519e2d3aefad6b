/*
 * A single Observer class serves the LiveData streams of a ServiceConfirmationFragment, reacting
 * to session state, the submitting flag, a success response and errors. A success moves on to the
 * next screen, passing the response message as its successMessage argument. An error clears the
 * entered code and shows the error message.
 */
package app.booking;

import android.os.Bundle;
import android.text.Editable;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceConfirmationFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Objects;

import app.core.CallbackHolder;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import payment.PaymentSectionBinding;

public final class ServiceConfirmationObserver implements Observer {
    public final int action;
    public final ServiceConfirmationFragment fragment;

    public ServiceConfirmationObserver(ServiceConfirmationFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        ServiceConfirmationFragment f;
        // action picks the value handled: 0 session expiry, 1 submitting state, 2 a success
        // response, and any other value an error.
        switch(this.action) {
            case 0:
                Boolean enabled = (Boolean)value;
                f = fragment;
                // Unboxing here throws NullPointerException if the LiveData emits null.
                boolean enabledValue = enabled;
                f.handleSessionExpired((ConstraintLayout)f.binding.root, enabledValue);
                break;
            case 1:
                Boolean submitting = (Boolean)value;
                f = fragment;
                // The flag is kept on the fragment, in addition to driving the progress bar held
                // inside progressLayout.
                f.isSubmitting = submitting;
                f.setLoading(submitting, (ProgressBar)((CallbackHolder)f.binding.progressLayout).target);
                break;
            case 2:
                Response response = (Response)value;
                NavController navController = Navigation.findNavController(fragment.requireView());
                String message = response.getResponseMessage();
                // The map and the Bundle use the same successMessage key that
                // ServiceCompletedFragmentArgs reads.
                HashMap map = new HashMap();
                // A response without a message skips navigation and reaches the
                // IllegalArgumentException after this block; the break inside the block is what
                // avoids it on success.
                if (message != null) {
                    map.put("successMessage", message);
                    Bundle bundle = new Bundle();
                    if (map.containsKey("successMessage")) {
                        bundle.putString("successMessage", (String)map.get("successMessage"));
                    }

                    navController.navigate(2131361946, bundle, null);
                    break;
                }

                throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
            default:
                CoreError error = (CoreError)value;
                f = fragment;
                if (error != null) {
                    Editable text = ((TextInputEditText)((PaymentSectionBinding)f.binding.paymentSection).codeInput).getText();
                    // requireNonNull throws if the field has no Editable, before the toast can be
                    // shown.
                    Objects.requireNonNull(text);
                    // The code input is cleared on every error, so the next attempt starts empty.
                    text.clear();
                    f.showToast(f.requireContext(), error.getErrorMessage());
                }
        }

    }
}
