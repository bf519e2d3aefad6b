/*
 * Handles clicks on the settings screen, and the fixed type picks the button. Type 0 shows a
 * placeholder toast and type 1 starts the location permission flow. Types 2 and above, as well as
 * negative types, each navigate along a fixed navigation action.
 */
package app.ui.callbacks;

import android.view.View;

import com.galvalio.banking.caramel.ui.fragments.wallet.SettingsFragment;

import androidx.core.app.ActivityCompat;
import androidx.activity.result.ActivityResultLauncher;
import androidx.navigation.Navigation;
import androidx.navigation.ActionOnlyNavDirections;

public final class SettingsClickListener implements View.OnClickListener
{
   public final SettingsFragment fragment;
   public final int              type;

   public SettingsClickListener(SettingsFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the click for the Settings Fragment;
    * type selects which button this instance serves.
    *************************************************************************/
   @Override
   public void onClick(View v)
   {
      switch( type )
      {
         case 0 :
            fragment.showToast(fragment.requireContext(), "Coming Soon");
            break;
         case 1 :
         {
            // Explain the location permission first when the system asks for it
            boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.ACCESS_FINE_LOCATION");
            ActivityResultLauncher launcher = fragment.locationPermissionLauncher;
            if( showRationale )
            {
               // The launcher is passed along instead of being called here, so the permission is
               // not requested at this point.
               fragment.showPermissionRationale(launcher);
            }
            else
            {
               // No rationale is needed, so the system permission dialog is requested straight
               // away.
               launcher.launch("android.permission.ACCESS_FINE_LOCATION");
            }
            break;
         }
         case 2 :
            // ActionOnlyNavDirections carries only the action id and an empty argument bundle.
            Navigation.findNavController(fragment.requireView()).navigate(new ActionOnlyNavDirections(2131361948));
            break;
         default :
            // Every type other than 0, 1 and 2 lands on this second action.
            Navigation.findNavController(fragment.requireView()).navigate(new ActionOnlyNavDirections(2131361947));
            break;
      }
   }

}
