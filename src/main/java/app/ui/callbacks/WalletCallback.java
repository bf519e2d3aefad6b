/*
 * Receives two activity results for the wallet screen. Type 0 is a QR scan: its text must parse as
 * a JSON object with a business-number key, and that value is passed as the businessNumber
 * argument to a fixed navigation destination. Any other type is the camera permission result. On a
 * grant the scanner is started through scanLauncher, unless the session has expired, in which case
 * the expiry handling runs instead. Every failure is reported with a toast.
 */
package app.ui.callbacks;

import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;

import com.galvalio.banking.caramel.ui.fragments.wallet.WalletFragment;

import java.util.HashMap;

import androidx.navigation.NavController;
import com.journeyapps.barcodescanner.ScanIntentResult;
import androidx.activity.result.ActivityResultCallback;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.navigation.Navigation;

public final class WalletCallback implements ActivityResultCallback
{
   public final WalletFragment fragment;
   public final int            type;

   public WalletCallback(WalletFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the result for the WalletFragment;
    * type selects which result this instance receives.
    *************************************************************************/
   @Override
   public void onActivityResult(Object t)
   {
      switch( type )
      {
         case 0 :
         {
            ScanIntentResult result = (ScanIntentResult) t;
            // Null contents means the scan was cancelled, as opposed to a scan that produced
            // unusable text.
            String contents = result.getContents();
            if( contents != null )
            {
               try
               {
                  // Text that is not a JSON object throws JSONException, which ends in the same
                  // invalid-code toast as a missing key.
                  JSONObject object = new JSONObject(contents);
                  if( object.has("caramelBusinessNumber") )
                  {
                     String businessNumber = object.getString("caramelBusinessNumber");
                     NavController navController = Navigation.findNavController(fragment.requireView());
                     HashMap map = new HashMap<>();
                     if( businessNumber == null )
                     {
                        throw new IllegalArgumentException("Argument \"businessNumber\" is marked as non-null but was passed a null value.");
                     }
                     // The value is placed in a map first and then copied into the Bundle that the
                     // destination receives.
                     map.put("businessNumber", businessNumber);
                     Bundle bundle = new Bundle();
                     if( map.containsKey("businessNumber") )
                     {
                        bundle.putString("businessNumber", (String) map.get("businessNumber"));
                     }
                     // Navigation uses the destination id directly, with the businessNumber bundle
                     // and no NavOptions.
                     navController.navigate(2131361911, bundle, null);
                  }
                  else
                  {
                     fragment.showToast(fragment.requireContext(), "Invalid QR Code.\nPlease scan a valid Caramel QR Code.");
                  }
               }
               catch( JSONException e )
               {
                  fragment.showToast(fragment.requireContext(), "Invalid QR Code.\nPlease scan a valid Caramel QR Code.");
               }
            }
            else
            {
               fragment.showToast(fragment.requireContext(), "Cancelled.");
            }
            break;
         }
         default :
         {
            Boolean granted = (Boolean) t;
            if( granted )
            {
               // This flag is kept up to date by WalletFragmentObserver type 0.
               boolean expired = fragment.sessionExpired;
               if( expired )
               {
                  fragment.handleSessionExpired((ConstraintLayout) fragment.binding.root, expired);
               }
               else
               {
                  // The scanner is started only when the permission is granted and the session is
                  // still valid, and its result comes back as a ScanIntentResult.
                  BaseFragment.launchQrScanner(fragment.scanLauncher);
               }
            }
            else
            {
               // A denial only shows a toast, with no rationale or link to settings.
               fragment.showToast(fragment.requireContext(), "Sorry, the camera permission is required to scan a QR Code.");
            }
            break;
         }
      }
   }

}
