/*
 * Handles three login-screen clicks, chosen by the constructor's kind. Kind 0 validates the mobile
 * number and PIN and sends a login request, while kind 1 and any other kind each navigate by a
 * fixed action id. The validated number is stored in the fragment's errorText field.
 * LoginFragmentObserver reads that field as the msisdn when a response with code 4100 arrives, so
 * this click must have run first.
 */
package app.auth.listeners;

import android.text.Editable;
import android.view.View;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.validation.InputValidator;

import androidx.navigation.Navigation;

import auth.AuthViewModel;

import androidx.navigation.ActionOnlyNavDirections;

import app.util.BundleUtils;

import java.util.HashMap;
import java.util.Objects;

public final class LoginClickListener implements View.OnClickListener {
   public final int kind;
   public final LoginFragment fragment;

   public LoginClickListener(LoginFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0: {
            LoginFragment fragment = this.fragment;
            // The keyboard is hidden before validation, so it is gone even when a validation toast
            // is shown.
            fragment.hideKeyboard((TextInputEditText)fragment.binding.mobileInput);
            Editable mobileText = ((TextInputEditText)fragment.binding.mobileInput).getText();
            Objects.requireNonNull(mobileText);
            Response mobileResponse = InputValidator.validatePhoneNumber(mobileText.toString());
            if (mobileResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), mobileResponse.getResponseMessage());
               return;
            }

            // The validator's success message, not the typed text, is kept in errorText and sent
            // as the msisdn.
            fragment.errorText = mobileResponse.getResponseMessage();
            String pin = BundleUtils.getTrimmedText((TextInputEditText)fragment.binding.pinInput);
            Response pinResponse = InputValidator.validatePin(pin);
            if (pinResponse.getResponseCode() != 0) {
               fragment.showToast(fragment.requireContext(), pinResponse.getResponseMessage());
               return;
            }

            // Without an attached activity the request is skipped silently, but errorText has
            // already been updated.
            if (fragment.getActivity() != null) {
               AuthViewModel viewModel = fragment.viewModel;
               String msisdn = fragment.errorText;
               viewModel.loading.setValue(Boolean.TRUE);
               HashMap map = new HashMap();
               map.put("command", "LOGINUSER");
               map.put("action", "INITIATE");
               map.put("msisdn", msisdn);
               map.put("pin", pin);
               viewModel.repository.send(map);
            }
            break;
         }
         case 1:
            Navigation.findNavController(this.fragment.requireView()).navigate(new ActionOnlyNavDirections(2131361892));
            break;
         default:
            Navigation.findNavController(this.fragment.requireView()).navigate(new ActionOnlyNavDirections(2131361893));
      }
   }
}
