/*
 * Observes the wallet view-model streams, and the fixed type picks the stream. Type 0 records
 * session expiry in sessionExpired, which WalletCallback reads, and then hands it to the fragment.
 * Type 1 records loadingBalance, which WalletClickListener reads, and locks the balance button.
 * Type 2 shows a fetched balance and schedules a runnable on the fragment's handler. Any other
 * type hides the balance and shows a CoreError as a toast.
 */
package app.ui.callbacks;

import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.WalletFragment;

import databinding.WalletBinding;
import app.core.FabLabelBinding;
import com.galvalio.banking.caramel.util.ViewRunnable;

public final class WalletFragmentObserver implements Observer
{
   public final WalletFragment fragment;
   public final int            type;

   public WalletFragmentObserver(WalletFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the event for the Wallet Fragment;
    * type selects which event this instance observes.
    *************************************************************************/
   @Override
   public void onChanged(Object t)
   {
      switch( type )
      {
         case 0 :
         {
            Boolean expired = (Boolean) t;
            // The flag is stored before it is handled so that a later permission grant in
            // WalletCallback sees the current state.
            fragment.sessionExpired = expired;
            boolean value = expired;
            // Unboxing here means a null payload throws NullPointerException.
            fragment.handleSessionExpired((ConstraintLayout) fragment.binding.root, value);
            break;
         }
         case 1 :
         {
            Boolean loading = (Boolean) t;
            fragment.loadingBalance = loading;
            ((FabLabelBinding) fragment.binding.balance).fab.setEnabled(!loading);
            ((FabLabelBinding) fragment.binding.balance).fab.setImageResource(loading.booleanValue() ? 2131230999 : 2131231020);
            break;
         }
         case 2 :
         {
            Response response = (Response) t;
            // The balance text is taken from the response data unchanged.
            String balance = response.getData();
            WalletBinding binding = fragment.binding;
            if( binding != null )
            {
               // Show the balance, then hide it again after ten seconds
               if( ((FabLabelBinding) binding.balance).label.getVisibility() == View.GONE )
               {
                  ((FabLabelBinding) fragment.binding.balance).fab.setImageResource(2131230977);
                  ((FabLabelBinding) fragment.binding.balance).label.setText(balance);
                  ((FabLabelBinding) fragment.binding.balance).label.setVisibility(View.VISIBLE);
                  // After 10000 ms, which is ten seconds, the runnable is posted on the
                  // fragment's handler.
                  fragment.handler.postDelayed(new ViewRunnable(16, fragment), 10000L);
               }
               else
               {
                  // If the label is already visible when a response arrives, for example when a
                  // second response comes within the ten seconds, the balance is hidden instead of
                  // replaced.
                  fragment.hideBalance();
               }
            }
            break;
         }
         default :
         {
            CoreError error = (CoreError) t;
            if( error != null )
            {
               // Hiding first makes sure no earlier balance stays on screen under the error toast.
               fragment.hideBalance();
               fragment.showToast(fragment.requireContext(), error.getErrorMessage());
            }
            break;
         }
      }
   }

}
