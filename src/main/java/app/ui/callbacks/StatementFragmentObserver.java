/*
 * Passes the statement screen's view-model updates on to its fragment, with the same layout of
 * branches as the messages observer. The fixed type picks the stream: 0 is connectivity, 1 session
 * expiry, 2 the transaction list, 3 the refreshing flag, and any other value a CoreError.
 * Connectivity is echoed into the fragment's viewModel.online. The refreshing flag goes to
 * fragment.initialized and, when a view exists, is applied to the refresh layout through a posted
 * action. The casts fix the payload class for each type.
 */
package app.ui.callbacks;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.viewmodel.MessageViewModel;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.wallet.StatementFragment;

import java.util.Collections;
import java.util.List;

import com.galvalio.banking.caramel.util.DeferredViewAction;
import com.galvalio.banking.caramel.util.ViewRunnable;
import ui.dialog.ProductItemBinding;

public final class StatementFragmentObserver implements Observer
{
   public final StatementFragment fragment;
   public final int               type;

   public StatementFragmentObserver(StatementFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the event for the StatementFragment;
    * type selects which event this instance observes.
    *************************************************************************/
   @Override
   public void onChanged(Object t)
   {
      switch( type )
      {
         case 0 :
         {
            // Unboxed by the negation below, so a null here throws NullPointerException.
            Boolean available = (Boolean) t;
            MessageViewModel viewModel = fragment.viewModel;
            // postValue hands the value to the main thread, so the LiveData updates later rather
            // than during this call.
            viewModel.online.postValue(available);
            if( !available )
            {
               // A snackbar is shown only when the device has gone offline.
               BaseFragment.showNoInternetSnackbar((LinearLayout) fragment.binding.content, new ViewRunnable(15, fragment));
            }
            break;
         }
         case 1 :
         {
            boolean expired = (Boolean) t;
            fragment.handleSessionExpired((LinearLayout) fragment.binding.content, expired);
            break;
         }
         case 2 :
            // An unchecked raw cast: the list's element type is not checked at this point.
            fragment.showTransactions((List) t);
            break;
         case 3 :
         {
            boolean refreshing = (Boolean) t;
            // Stored whether or not the binding still exists.
            fragment.initialized = refreshing;
            ProductItemBinding binding = fragment.binding;
            if( binding != null )
            {
               // The change is posted on the refresh layout so it runs on the UI thread after the
               // layout's queued work.
               DeferredViewAction action = new DeferredViewAction(11, fragment, refreshing);
               ((SwipeRefreshLayout) binding.refreshLayout).post(action);
            }
            break;
         }
         default :
         {
            CoreError error = (CoreError) t;
            // A null error changes nothing on screen.
            if( error != null )
            {
               // Only touch the views while the binding is still alive
               if( fragment.binding != null )
               {
                  // Clearing the list before the empty state stops old transactions from showing
                  // under the error message.
                  fragment.showTransactions(Collections.emptyList());
                  fragment.showEmptyState(2131230962, error.getErrorMessage());
               }
            }
            break;
         }
      }
   }

}
