/*
 * Click handler for the reset-PIN screen whose type picks the action. Type 0 validates the phone
 * and email fields and, if both pass, asks for confirmation in a dialog whose Reset button hands
 * the validated values to ResetPinConfirmListener. Any other type navigates back up. A failed
 * check clears the offending field and shows the validator's message as a toast.
 */
package app.auth.listeners;

import android.view.View;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.ResetPinFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import app.validation.InputValidator;
import app.listener.CancelDialogListener;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;
import alert.DialogParams;
import ui.dialog.DialogHelper;

public final class ResetPinClickListener implements View.OnClickListener {
    public final int type;
    public final ResetPinFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0 -> {
                // The validator's Response has code 0 on success, and its message then holds the
                // phone number to use; any other code means the message is error text.
                Response response1 = InputValidator.validatePhoneNumber(Objects.requireNonNull(((TextInputEditText) fragment.binding.msisdnField).getText()).toString());
                if(response1.getResponseCode() == 0) {
                    String msisdn = response1.getResponseMessage();
                    // The email is checked only after the phone passes, so at most one field is
                    // cleared and one toast shown per click.
                    Response response2 = InputValidator.validateEmail(Objects.requireNonNull(((TextInputEditText) fragment.binding.emailField).getText()).toString());
                    if(response2.getResponseCode() == 0) {
                        String email = response2.getResponseMessage();

                        // With no attached context no dialog is built, and the click does nothing.
                        if(fragment.getContext() != null) {
                            DialogHelper dialog = new DialogHelper(fragment.getContext());
                            DialogParams params = (DialogParams) dialog.target;
                            params.title = "Reset Pin?";
                            params.message = "This action will reset your PIN.\nAre you sure you want to proceed?";
                            params.iconId = android.R.drawable.ic_dialog_alert;
                            // Type 0 makes the confirm listener send the reset request rather than
                            // take its other branch.
                            dialog.setPositiveButton("Reset", new ResetPinConfirmListener(fragment, msisdn, email, 0));
                            dialog.setNegativeButton(new CancelDialogListener(2));
                            params.cancelable = true;
                            dialog.create().show();
                        }
                    } else {
                        ((TextInputEditText) fragment.binding.emailField).getText().clear();
                        fragment.showToast(fragment.requireContext(), response2.getResponseMessage());
                    }
                } else {
                    ((TextInputEditText) fragment.binding.msisdnField).getText().clear();
                    fragment.showToast(fragment.requireContext(), response1.getResponseMessage());
                }
            }
            default -> {
                NavController navController = Navigation.findNavController(fragment.requireView());
                navController.navigateUp();
            }
        }
    }

    public ResetPinClickListener(ResetPinFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
