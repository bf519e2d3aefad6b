/*
 * Handles the two buttons of the account verification screen, with the constructor's kind choosing
 * the behaviour. Kind 0 asks the repository to verify the account for the fragment's msisdn. Any
 * other kind checks the typed OTP and, if it is valid, submits it. Both paths set the view model's
 * loading flag to true before the request map goes to the repository, so anything observing that
 * flag reacts while the request is out.
 */
package app.auth.listeners;

import android.view.View;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.AccountVerificationFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.validation.InputValidator;

import auth.AuthViewModel;

import app.util.BundleUtils;

import java.util.HashMap;

public final class AccountVerificationClickListener implements View.OnClickListener {
   public final int kind;
   public final AccountVerificationFragment fragment;

   public AccountVerificationClickListener(AccountVerificationFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Any kind other than 0 falls through to the OTP branch, so an unexpected kind value submits
      // an OTP rather than doing nothing.
      switch(this.kind) {
         case 0: {
            AccountVerificationFragment fragment = this.fragment;
            AuthViewModel viewModel = fragment.viewModel;
            String msisdn = fragment.msisdn;
            viewModel.loading.setValue(Boolean.TRUE);
            HashMap map = new HashMap();
            map.put("command", "VERIFYACCOUNT");
            map.put("action", "COMPLETE");
            map.put("msisdn", msisdn);
            viewModel.repository.send(map);
            break;
         }
         default: {
            AccountVerificationFragment fragment = this.fragment;
            String otp = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.otpInput);
            // A nonzero response code means the OTP failed validation. The validator's message is
            // toasted and the method returns before loading is set or anything is sent.
            Response response = InputValidator.validateOtp(otp);
            if (response.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), response.getResponseMessage());
               return;
            }

            AuthViewModel viewModel = fragment.viewModel;
            String msisdn = fragment.msisdn;
            viewModel.loading.setValue(Boolean.TRUE);
            HashMap map = new HashMap();
            map.put("command", "VERIFYOTP");
            map.put("action", "COMPLETE");
            map.put("msisdn", msisdn);
            map.put("otp", otp);
            viewModel.repository.send(map);
         }
      }
   }
}
