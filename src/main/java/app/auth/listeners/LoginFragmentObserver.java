/*
 * Reacts to live-data updates on the login screen, with the constructor's kind picking the source.
 * Kind 0 shows or hides the progress bar, kind 1 acts on the login Response, and any other kind
 * clears the PIN and toasts an error. Codes 0 and 6100 save the session and finish the activity
 * with result -1 and the response data; 6100 also sets the ForcePinChange extra. Code 4100
 * navigates onward with the msisdn from errorText and the fragment's itemId.
 */
package app.auth.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginFragment;
import com.google.android.material.textfield.TextInputEditText;

import androidx.navigation.Navigation;

import androidx.navigation.NavController;

import java.util.HashMap;
import java.util.Objects;

public final class LoginFragmentObserver implements Observer {
   public final int kind;
   public final LoginFragment fragment;

   public LoginFragmentObserver(LoginFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
         case 0: {
            Boolean loading = (Boolean)value;
            LoginFragment fragment = this.fragment;
            fragment.setLoading(loading, (ProgressBar)fragment.binding.progressBar);
            break;
         }
         case 1: {
            Response response = (Response)value;
            LoginFragment fragment = this.fragment;
            // Code 4100 is checked first, then 0 or 6100. Any other code, for example 1, matches
            // neither branch and does nothing, not even a toast.
            if (response.getResponseCode() != 4100) {
               if (response.getResponseCode() == 0 || response.getResponseCode() == 6100) {
                  Intent intent = new Intent();
                  intent.putExtra("ResponseData", response.getResponseMessage());
                  intent.putExtra("ItemId", fragment.itemId);
                  if (response.getResponseCode() == 6100) {
                     intent.putExtra("ForcePinChange", true);
                  }

                  // With no activity the success path does nothing, so the session is not saved
                  // either.
                  if (fragment.getActivity() != null) {
                     fragment.showToast(fragment.requireContext(), "Login Successful..");
                     fragment.sessionState.saveSession(response.getResponseMessage());
                     fragment.getActivity().setResult(-1, intent);
                     fragment.getActivity().finish();
                  }
               }
            } else if (fragment.binding != null) {
               // On code 4100, navigation happens only while binding is set; otherwise the
               // response is dropped.
               NavController controller = Navigation.findNavController(fragment.requireView());
               String msisdn = fragment.errorText;
               int itemId = fragment.itemId;
               HashMap map = new HashMap();
               // A null errorText, meaning no validated number was stored by the click, throws
               // instead of navigating.
               if (msisdn == null) {
                  throw new IllegalArgumentException("Argument \"msisdn\" is marked as non-null but was passed a null value.");
               }

               map.put("msisdn", msisdn);
               map.put("itemId", itemId);
               Bundle bundle = new Bundle();
               if (map.containsKey("msisdn")) {
                  bundle.putString("msisdn", (String)map.get("msisdn"));
               }
               if (map.containsKey("itemId")) {
                  bundle.putInt("itemId", (Integer)map.get("itemId"));
               }
               controller.navigate(2131361891, bundle, null);
            }
            break;
         }
         default: {
            String message = (String)value;
            LoginFragment fragment = this.fragment;
            // Only the PIN is cleared; the mobile number stays in place so the user can retry.
            Editable text = ((TextInputEditText)fragment.binding.pinInput).getText();
            Objects.requireNonNull(text);
            text.clear();
            fragment.showToast(fragment.requireContext(), message);
         }
      }
   }
}
