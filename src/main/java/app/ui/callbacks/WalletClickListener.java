/*
 * Handles clicks on the wallet screen, and the fixed type picks the button. Type 0 toggles the
 * balance display: it requests the balance while the label is hidden and hides it while it is
 * shown. Types 1 to 8 each pass a fixed button id to showMessage. Any other type requests the
 * camera permission. WalletFragmentObserver keeps the loadingBalance flag that type 0 checks.
 */
package app.ui.callbacks;

import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.wallet.WalletFragment;

import databinding.WalletBinding;
import app.core.FabLabelBinding;

public final class WalletClickListener implements View.OnClickListener
{
   public final WalletFragment fragment;
   public final int            type;

   public WalletClickListener(WalletFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the click for the WalletFragment;
    * type selects which button this instance serves.
    *************************************************************************/
   @Override
   public void onClick(View v)
   {
      switch( type )
      {
         case 0 :
         {
            // The binding is read once and checked, so a click that arrives without a view does
            // nothing.
            WalletBinding binding = fragment.binding;
            if( binding != null )
            {
               // Request the balance only while it is hidden
               if( ((FabLabelBinding) binding.balance).label.getVisibility() == View.GONE )
               {
                  // loadingBalance is set by WalletFragmentObserver type 1, so taps made while a
                  // request is still running send no second request.
                  if( !fragment.loadingBalance )
                  {
                     // The same fragment.requestParams map is sent on every request.
                     fragment.viewModel.sendRequest(fragment.requestParams);
                  }
               }
               else
               {
                  // Tapping while the balance is visible hides it at once instead of waiting for
                  // the timed hide.
                  fragment.hideBalance();
               }
            }
            break;
         }
         case 1 :
            // The id passed in is fixed by type and does not depend on which view was clicked.
            fragment.showMessage(R.id.button_five);
            break;
         case 2 :
            fragment.showMessage(R.id.button_one);
            break;
         case 3 :
            fragment.showMessage(R.id.button_three);
            break;
         case 4 :
            fragment.showMessage(R.id.button_two);
            break;
         case 5 :
            fragment.showMessage(R.id.button_four);
            break;
         case 6 :
            fragment.showMessage(R.id.button_six);
            break;
         case 7 :
            fragment.showMessage(R.id.button_two);
            break;
         case 8 :
            fragment.showMessage(R.id.button_zero);
            break;
         default :
            // Types 9 and above, and negative types, all end up requesting the camera permission.
            fragment.cameraPermissionLauncher.launch("android.permission.CAMERA");
            break;
      }
   }

}
