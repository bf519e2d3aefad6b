/*
 * Receives LiveData updates for the products list screen, with one observer class serving five
 * streams chosen by a kind code. Connectivity, product lists, the loading flag, errors and cart
 * totals each update the fragment or its view model. The cart branch stores the item count and
 * invalidates the menu, so ProductsMenuProvider redraws the badge with the new count.
 */
package app.shopping;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.util.ViewRunnable;
import app.base.BaseFragment;
import com.galvalio.banking.caramel.util.DeferredViewAction;
import app.viewmodel.MessageViewModel;

import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;

import java.util.Collections;
import java.util.List;

import ui.dialog.ProductItemBinding;

public final class ProductsObserver implements Observer {
   /**
    * Fixes the type each update is cast to: 0 is Boolean connectivity, 1 a List, 2 a Boolean flag,
    * 3 a CoreError, and any other value CartData.
    */
   public final int kind;
   public final ProductsFragment fragment;

   public ProductsObserver(ProductsFragment fragment, int kind) {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override
   public final void onChanged(Object o) {
      switch (this.kind) {
         case 0: {
            Boolean connected = (Boolean) o;
            ProductsFragment fragment = this.fragment;
            MessageViewModel viewModel = fragment.viewModel;
            viewModel.messageSource.setValue(connected);
            // The new state is forwarded to the view model first. Only a lost connection also
            // shows the snackbar, with a retry action bound to the fragment.
            if (!connected) {
               BaseFragment.showNoInternetSnackbar((LinearLayout) fragment.binding.rootLayout, new ViewRunnable(13, fragment));
            }
            return;
         }
         case 1: {
            List products = (List) o;
            this.fragment.updateProducts(products);
            return;
         }
         case 2: {
            boolean suppressFetch = (Boolean) o;
            ProductsFragment fragment = this.fragment;
            // The flag is stored on the fragment at once, while the view change is posted to the
            // SwipeRefreshLayout's queue and runs later on the UI thread.
            fragment.suppressFetch = suppressFetch;
            ProductItemBinding binding = fragment.binding;
            if (binding != null) {
               DeferredViewAction action = new DeferredViewAction(9, fragment, suppressFetch);
               ((SwipeRefreshLayout) binding.swipeRefresh).post(action);
            }
            return;
         }
         case 3: {
            CoreError error = (CoreError) o;
            ProductsFragment fragment = this.fragment;
            if (error != null) {
               // A null error is ignored. Otherwise the list is emptied before the message state
               // is shown, so stale products do not remain behind the message.
               if (fragment.binding != null) {
                  fragment.updateProducts(Collections.emptyList());
                  fragment.showMessageState(2131230962, error.getErrorMessage());
               }
            }
            return;
         }
         default: {
            CartData data = (CartData) o;
            ProductsFragment fragment = this.fragment;
            fragment.lastUpdated = data.getItemsCount();
            // Rebuilds the menu so that ProductsMenuProvider.onPrepareMenu reads the lastUpdated
            // value set just above.
            fragment.requireActivity().invalidateMenu();
            return;
         }
      }
   }
}
