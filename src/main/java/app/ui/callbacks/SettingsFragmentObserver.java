/*
 * Observes the settings view-model streams, and the fixed type picks the stream. Type 0 forwards
 * session expiry to the fragment. Type 1 mirrors the request-in-progress flag, which
 * SettingsCallback reads before it sends an address. Type 2 handles a successful address save: it
 * rebuilds deliveryAddress from the response data, stores the raw data in prefs.addressSource,
 * refreshes the label and confirms with a toast. Any other type shows a CoreError as a toast.
 */
package app.ui.callbacks;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.SettingsFragment;

import java.util.HashMap;
import java.util.UUID;

public final class SettingsFragmentObserver implements Observer
{
   public final SettingsFragment fragment;
   public final int              type;

   public SettingsFragmentObserver(SettingsFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the event for the SettingsFragment;
    * type selects which event this instance observes.
    *************************************************************************/
   @Override
   public void onChanged(Object t)
   {
      switch( type )
      {
         case 0 :
         {
            boolean expired = (Boolean) t;
            fragment.handleSessionExpired((ConstraintLayout) fragment.binding.root, expired);
            break;
         }
         case 1 :
            // Auto-unboxing means a null value on this stream throws NullPointerException.
            fragment.requestInProgress = (Boolean) t;
            break;
         case 2 :
         {
            Response response = (Response) t;
            // The local default is replaced first, so the session and the label below both use the
            // new address.
            fragment.deliveryAddress = new DeliveryAddress(response.getData());
            HashMap map = new HashMap<>();
            map.put("command", "SETDEFADDRESS");
            map.put("action", "SETDEFADDRESS");
            map.put("request_id", UUID.randomUUID().toString());
            map.put("deliveryAddress", new com.google.gson.Gson().toJson(fragment.deliveryAddress));
            // The raw response data is stored as is, not the parsed DeliveryAddress.
            fragment.prefs.addressSource.setValue(response.getData());
            ((TextView) fragment.binding.defaultAddress).setText(fragment.formatAddress(fragment.deliveryAddress));
            // The toast comes last, after the label already shows the new address.
            fragment.showToast(fragment.requireContext(), "Default Address Saved.");
            break;
         }
         default :
         {
            CoreError error = (CoreError) t;
            if( error != null )
            {
               // A null error value is skipped, so no empty toast appears.
               fragment.showToast(fragment.requireContext(), error.getErrorMessage());
            }
            break;
         }
      }
   }

}
