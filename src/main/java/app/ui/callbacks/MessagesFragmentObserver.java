/*
 * Passes the messages screen's view-model updates on to its fragment. Each instance is built with
 * a fixed type, and that type picks one branch of onChanged, so each observed stream needs its own
 * instance. Type 0 carries connectivity, 1 session expiry, 2 the message list and 3 the refreshing
 * flag; any other type treats its payload as a CoreError. The casts tie each type to one payload
 * class, so pairing a type with the wrong stream throws ClassCastException.
 */
package app.ui.callbacks;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import app.viewmodel.MessageViewModel;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.wallet.MessagesFragment;

import java.util.Collections;
import java.util.List;

import com.galvalio.banking.caramel.util.DeferredViewAction;
import com.galvalio.banking.caramel.util.ViewRunnable;
import ui.dialog.ProductItemBinding;

public final class MessagesFragmentObserver implements Observer
{
   public final MessagesFragment fragment;
   /**
    * Branch selector for onChanged: 0 to 3 have their own handling, and every other value,
    * negative ones included, falls through to the error branch.
    */
   public final int              type;

   public MessagesFragmentObserver(MessagesFragment c, int t)
   {
      type     = t;
      fragment = c;
   }

   /*************************************************************************
    * Mapped interface endpoint. Handles the event for the MessagesFragment;
    * type selects which event this instance observes.
    *************************************************************************/
   @Override
   public void onChanged(Object t)
   {
      switch( type )
      {
         case 0 :
         {
            // The payload is unboxed by the negation below, so this stream must never deliver
            // null.
            Boolean available = (Boolean) t;
            MessageViewModel viewModel = fragment.messagesViewModel;
            // postValue may be called from any thread and hands the value to the view model's
            // online LiveData on the main thread.
            viewModel.online.postValue(available);
            if( !available )
            {
               // Only a false value raises the snackbar; going back online just updates the view
               // model.
               BaseFragment.showNoInternetSnackbar((LinearLayout) fragment.binding.content, new ViewRunnable(14, fragment));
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
            // An unchecked raw cast, so the element type is not verified here.
            fragment.showMessages((List) t);
            break;
         case 3 :
         {
            boolean refreshing = (Boolean) t;
            // The flag is stored before the binding check, so it is kept even when no view exists.
            fragment.requested = refreshing;
            ProductItemBinding binding = fragment.binding;
            if( binding != null )
            {
               // Posting to the refresh layout runs the action on the UI thread after the work
               // already queued for that view.
               DeferredViewAction action = new DeferredViewAction(10, fragment, refreshing);
               ((SwipeRefreshLayout) binding.refreshLayout).post(action);
            }
            break;
         }
         default :
         {
            CoreError error = (CoreError) t;
            if( error != null )
            {
               // Only touch the views while the binding is still alive
               if( fragment.binding != null )
               {
                  // The list is emptied first so that old messages are not left showing beside the
                  // error state.
                  fragment.showMessages(Collections.emptyList());
                  fragment.showEmptyState(2131230962, error.getErrorMessage());
               }
            }
            break;
         }
      }
   }

}
