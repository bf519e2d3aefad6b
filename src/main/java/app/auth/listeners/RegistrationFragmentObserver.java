/*
 * Reacts to live-data updates on the registration screen, by kind. Kind 0 drives the progress bar,
 * kind 1 navigates onward with the mobile number, and any other kind toasts an error string. The
 * number comes from the fragment's errorText, set by the registration click listener after
 * validation, not from the Response.
 */
package app.auth.listeners;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.auth.RegistrationFragment;

import androidx.navigation.Navigation;

import androidx.navigation.NavController;

import java.util.HashMap;

public final class RegistrationFragmentObserver implements Observer {
   public final int kind;
   public final RegistrationFragment fragment;

   public RegistrationFragmentObserver(RegistrationFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
         case 0: {
            Boolean loading = (Boolean)value;
            RegistrationFragment fragment = this.fragment;
            fragment.setLoading(loading, (ProgressBar)fragment.binding.progressBar);
            break;
         }
         case 1: {
            // The Response itself is never inspected, so any value posted here leads to
            // navigation, whatever its code.
            Response response = (Response)value;
            RegistrationFragment fragment = this.fragment;
            // Navigation is skipped when binding is null, and the update is dropped.
            if (fragment.binding != null) {
               NavController controller = Navigation.findNavController(fragment.requireView());
               String mobileNumber = fragment.errorText;
               HashMap map = new HashMap();
               // A null number throws IllegalArgumentException instead of navigating.
               if (mobileNumber == null) {
                  throw new IllegalArgumentException("Argument \"mobileNumber\" is marked as non-null but was passed a null value.");
               }

               map.put("mobileNumber", mobileNumber);
               Bundle bundle = new Bundle();
               if (map.containsKey("mobileNumber")) {
                  bundle.putString("mobileNumber", (String)map.get("mobileNumber"));
               }
               controller.navigate(2131361940, bundle, null);
            }
            break;
         }
         default: {
            String message = (String)value;
            RegistrationFragment fragment = this.fragment;
            fragment.showToast(fragment.requireContext(), message);
         }
      }
   }
}
