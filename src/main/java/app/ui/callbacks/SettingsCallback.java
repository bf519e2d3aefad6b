/*
 * Receives activity results for the settings screen, and the fixed type picks which result this
 * instance handles. Type 0 sets the biometric switch from a Boolean result. Type 1 is the location
 * permission result: granting it opens MapsActivity through mapsLauncher with the current address.
 * Any other type treats the result as an ActivityResult carrying a picked address, and turns it
 * into a SETDEFADDRESS request to the view model. That request is not sent while
 * fragment.requestInProgress is set, and SettingsFragmentObserver type 1 keeps that flag up to
 * date.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.ui.fragments.wallet.SettingsFragment;
import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.HashMap;
import java.util.UUID;

import androidx.core.app.ActivityCompat;
import com.galvalio.banking.caramel.util.IntentExtras;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class SettingsCallback implements ActivityResultCallback
{
   public final SettingsFragment fragment;
   public final int              type;

   public SettingsCallback(SettingsFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the result for the Settings Fragment;
    * type selects which result this instance receives.
    *************************************************************************/
   @Override
   public void onActivityResult(Object t)
   {
      switch( type )
      {
         case 0 :
            ((SwitchMaterial) fragment.binding.biometricSwitch).setChecked((Boolean) t);
            break;
         case 1 :
         {
            Boolean granted = (Boolean) t;
            if( granted )
            {
               Bundle bundle = new Bundle();
               Intent intent = new Intent(fragment.getContext(), MapsActivity.class);
               // The picker opens in delivery mode, with ISPICKUP false, and is handed the current
               // deliveryAddress as its starting value.
               bundle.putBoolean("ISPICKUP", false);
               bundle.putSerializable("ADDRESS", fragment.deliveryAddress);
               intent.putExtras(bundle);
               fragment.mapsLauncher.launch(intent);
            }
            else if( ActivityCompat.shouldShowRequestPermissionRationale(fragment.requireActivity(), "android.permission.ACCESS_FINE_LOCATION") )
            {
               fragment.showToast(fragment.requireContext(), "Permission denied. Please allow access to Location to use Maps.");
            }
            else
            {
               // A denial without a rationale is the platform's sign that the permission can no
               // longer be requested in a dialog, so the user is sent to the settings screen
               // instead.
               fragment.showPermissionSettings();
            }
            break;
         }
         default :
         {
            // Results that are not OK, or that lack an ADDRESS extra, are dropped without any
            // feedback.
            ActivityResult result = (ActivityResult) t;
            // -1 is Activity.RESULT_OK
            if( result.getResultCode() == -1 )
            {
               Intent data = result.getData();
               if( data != null && data.hasExtra("ADDRESS") )
               {
                  DeliveryAddress address;
                  // On API 33 and above the untyped getSerializableExtra(String) is deprecated, so
                  // the typed lookup goes through IntentExtras.getAddress.
                  if( Build.VERSION.SDK_INT >= 33 )
                  {
                     address = IntentExtras.getAddress(data);
                  }
                  else
                  {
                     address = (DeliveryAddress) data.getSerializableExtra("ADDRESS");
                  }
                  // A missing address writes a fixed string resource into the default-address
                  // label and sends no request.
                  if( address != null )
                  {
                     HashMap map = new HashMap<>();
                     map.put("command", "SETDEFADDRESS");
                     map.put("action", "SETDEFADDRESS");
                     // Each send gets a fresh random request_id, so two picks of the same address
                     // are still told apart.
                     map.put("request_id", UUID.randomUUID().toString());
                     map.put("deliveryAddress", new com.google.gson.Gson().toJson(address));
                     // While an earlier request is still running, the new address is dropped
                     // rather than queued.
                     if( !fragment.requestInProgress )
                     {
                        fragment.viewModel.sendRequest(map);
                     }
                  }
                  else
                  {
                     ((TextView) fragment.binding.defaultAddress).setText(2132017489);
                  }
               }
            }
            break;
         }
      }
   }

}
