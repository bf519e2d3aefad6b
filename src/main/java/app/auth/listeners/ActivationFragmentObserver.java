/*
 * Reacts to live-data updates on the activation screen, with the constructor's kind selecting the
 * source. Kind 0 drives the holder's progress bar from the loading flag, and kind 1 toasts a
 * Response message. Kind 2 records the number as activated and navigates onward with the response
 * message as an argument. Any other kind treats the value as an error string. Kind 2 needs the
 * fragment to have a view, because requireView throws without one.
 */
package app.auth.listeners;

import android.os.Bundle;
import android.text.Editable;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.ActivationFragment;
import com.google.android.material.textfield.TextInputEditText;


import androidx.navigation.Navigation;

import androidx.navigation.NavController;

import java.util.HashMap;
import java.util.Objects;

public final class ActivationFragmentObserver implements Observer {
   public final int kind;
   public final ActivationFragment fragment;

   public ActivationFragmentObserver(ActivationFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
         case 0: {
            Boolean loading = (Boolean)value;
            ActivationFragment fragment = this.fragment;
            fragment.setLoading(loading, (ProgressBar)fragment.binding.progressHolder.target);
            break;
         }
         case 1: {
            Response response = (Response)value;
            ActivationFragment fragment = this.fragment;
            fragment.showToast(fragment.requireContext(), response.getResponseMessage());
            break;
         }
         case 2: {
            Response response = (Response)value;
            ActivationFragment fragment = this.fragment;
            // The activation state is saved before the null check below, so it is recorded even
            // when the message is null and navigation then throws.
            fragment.authViewModel.saveActivationState(fragment.mobileNumber, true);
            NavController controller = Navigation.findNavController(fragment.requireView());
            String message = response.getResponseMessage();
            HashMap map = new HashMap();
            // A null message throws IllegalArgumentException instead of navigating without the
            // argument.
            if (message == null) {
               throw new IllegalArgumentException("Argument \"responseMessage\" is marked as non-null but was passed a null value.");
            }

            map.put("responseMessage", message);
            Bundle bundle = new Bundle();
            // The key was just put, so the bundle ends up holding exactly one string entry,
            // responseMessage.
            if (map.containsKey("responseMessage")) {
               bundle.putString("responseMessage", (String)map.get("responseMessage"));
            }
            // The id goes to NavController as is, and the bundle becomes the arguments for the
            // destination.
            controller.navigate(2131361854, bundle, null);
            break;
         }
         default: {
            String message = (String)value;
            ActivationFragment fragment = this.fragment;
            // Any other kind clears the OTP, PIN and confirmation fields before toasting the
            // error, so the user must re-enter all three.
            Editable otpText = ((TextInputEditText)fragment.binding.otpInput).getText();
            Objects.requireNonNull(otpText);
            otpText.clear();
            Editable pinText = ((TextInputEditText)fragment.binding.pinInput).getText();
            Objects.requireNonNull(pinText);
            pinText.clear();
            Editable confirmPinText = ((TextInputEditText)fragment.binding.confirmPinInput).getText();
            Objects.requireNonNull(confirmPinText);
            confirmPinText.clear();
            fragment.showToast(fragment.requireContext(), message);
         }
      }
   }
}
