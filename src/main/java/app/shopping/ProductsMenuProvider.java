/*
 * Supplies the action bar menu for the products list: a search item with a SearchView and a cart
 * item with a count badge. onCreateMenu stores the SearchView on the fragment, and onPrepareMenu
 * later reads it and the fragment's lastUpdated count. ProductsObserver sets that count and then
 * invalidates the menu, which repeats this cycle. Submitted searches are handed to
 * SearchQueryListener.
 */
package app.shopping;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.MenuProvider;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.core.BadgeDrawable;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;
import android.view.Gravity;

public final class ProductsMenuProvider implements MenuProvider {
   public final ProductsFragment fragment;

   public ProductsMenuProvider(ProductsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onCreateMenu(Menu menu, MenuInflater inflater) {
      inflater.inflate(2131689476, menu);
      MenuItem searchItem = menu.findItem(2131361942);
      MenuItem cartItem = menu.findItem(2131361869);
      // The listener attached to the search item is given the cart item, so it can act on the cart
      // entry when search is opened from the menu.
      searchItem.setOnMenuItemClickListener(new HideItemMenuClickListener(1, cartItem));
      SearchView searchView = (SearchView) searchItem.getActionView();
      ProductsFragment fragment = this.fragment;
      // Stored even when null, because onPrepareMenu and SearchQueryListener read the SearchView
      // from the fragment rather than from the menu.
      fragment.searchView = searchView;
      // The hint, layout and query listener are set only when the search item actually has an
      // action view.
      if (searchView != null) {
         searchView.setQueryHint("What are you looking for?");
         fragment.searchView.setIconifiedByDefault(true);
         fragment.searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));
         fragment.searchView.setOnQueryTextListener(new SearchQueryListener(this));
      }

   }

   @Override
   public final void onPrepareMenu(Menu menu) {
      MenuItem cartItem = menu.findItem(2131361869);
      if (cartItem != null) {
         Drawable icon = cartItem.getIcon();
         ProductsFragment fragment = this.fragment;
         if (icon instanceof LayerDrawable) {
            LayerDrawable badgeIcon = (LayerDrawable) icon;
            // The badge needs a layered icon to draw on. Any other icon type is logged and left
            // without a count.
            BadgeDrawable.setBadgeCount(fragment.requireContext(), badgeIcon, fragment.lastUpdated);
         } else {
            Log.e("ProductsFragment", "Cart icon is not a LayerDrawable.");
         }

         // The search and close listeners are attached on every prepare, and each new pair
         // replaces the previous one.
         fragment.searchView.setOnSearchClickListener(new HideItemClickListener(1, cartItem));
         fragment.searchView.setOnCloseListener(new ShowItemOnCloseListener(1, cartItem));
      } else {
         Log.e("ProductsFragment", "Cart MenuItem not found.");
      }

   }

   @Override
   public final boolean onMenuItemSelected(MenuItem item) {
      int itemId = item.getItemId();
      Fragment fragment = this.fragment;
      // The cart item opens the cart destination, and the home item goes back one step. Both
      // return true to mark the event as consumed.
      if (itemId == 2131361869) {
         Navigation.findNavController(fragment.requireView()).navigate(2131361938, null, null);
         return true;
      } else if (item.getItemId() == android.R.id.home) {
         Navigation.findNavController(fragment.requireView()).navigateUp();
         return true;
      } else {
         // Returning false leaves the item to other menu handlers.
         return false;
      }
   }
}
