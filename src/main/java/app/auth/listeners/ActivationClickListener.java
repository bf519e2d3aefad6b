/*
 * Handles the two buttons of the activation screen, with the constructor's kind choosing the
 * behaviour. Kind 0 validates the OTP, the PIN and its confirmation, then sends an activation
 * request carrying all of them. Any other kind asks for the OTP to be sent again. Each path sets
 * the view model's loading flag to true and then hands a map of command, action and msisdn fields
 * to the repository. The number always comes from the fragment's mobileNumber, not from an input
 * field.
 */
package app.auth.listeners;

import android.view.View;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.ActivationFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.validation.InputValidator;

import auth.AuthViewModel;

import app.util.BundleUtils;

import java.util.HashMap;

public final class ActivationClickListener implements View.OnClickListener {
   public final int kind;
   public final ActivationFragment fragment;

   public ActivationClickListener(ActivationFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0: {
            ActivationFragment fragment = this.fragment;
            String otp = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.otpInput);
            String pin = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.pinInput);
            String confirmPin = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.confirmPinInput);
            // The checks run in the order OTP, PIN, then match. The first failure toasts its
            // message and returns before loading is set or any request is sent.
            Response otpResponse = InputValidator.validateOtp(otp);
            if (otpResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), otpResponse.getResponseMessage());
               return;
            }

            Response pinResponse = InputValidator.validatePin(pin);
            if (pinResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), pinResponse.getResponseMessage());
               return;
            }

            // The confirmation is only compared, never validated on its own, and the comparison
            // uses the trimmed texts. For example, 1234 and 1234 pass, while 1234 and 12345 fail
            // with the mismatch toast.
            if (!pin.equals(confirmPin)) {
               fragment.showToast(fragment.requireContext(), "New Pin does not match with its confirmation.");
               return;
            }

            AuthViewModel viewModel = fragment.viewModel;
            String mobileNumber = fragment.mobileNumber;
            viewModel.loading.setValue(Boolean.TRUE);
            HashMap map = new HashMap();
            map.put("command", "ACTIVATE");
            map.put("action", "COMPLETE");
            map.put("msisdn", mobileNumber);
            map.put("otp", otp);
            map.put("pin", pin);
            viewModel.repository.send(map);
            break;
         }
         // The resend path does no validation and uses action INITIATE rather than COMPLETE.
         default: {
            ActivationFragment fragment = this.fragment;
            AuthViewModel viewModel = fragment.viewModel;
            String mobileNumber = fragment.mobileNumber;
            viewModel.loading.setValue(Boolean.TRUE);
            HashMap map = new HashMap();
            map.put("command", "RESENDOTP");
            map.put("action", "INITIATE");
            map.put("msisdn", mobileNumber);
            viewModel.repository.send(map);
         }
      }
   }
}
