/*
 * Supplies the action-bar menu for the categories screen. onCreateMenu inflates it and stores the
 * search view on the fragment. onPrepareMenu refreshes the cart badge and hides or shows the cart
 * item around searching, and onMenuItemSelected handles the cart and up items. onPrepareMenu reads
 * fragment.searchView, so it depends on onCreateMenu having stored it. Submitted queries go to
 * CategoriesSearchQueryListener.
 */
package app.shopping;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.BadgeDrawable;
import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;
import androidx.core.view.MenuProvider;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;

public final class CategoriesMenuProvider implements MenuProvider {
    public final CategoriesFragment fragment;

    public CategoriesMenuProvider(CategoriesFragment categoriesFragment) {
        this.fragment = categoriesFragment;
    }

    // Inflates the menu and sets up the search view
    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.main, menu);
        MenuItem findItem = menu.findItem(R.id.menu_item_search);
        MenuItem findItem2 = menu.findItem(R.id.action_cart);
        // Tapping the search item hides the cart item; ShowItemOnCloseListener shows it again when
        // the search view closes.
        findItem.setOnMenuItemClickListener(new HideItemMenuClickListener(0, findItem2));
        SearchView searchView = (SearchView) findItem.getActionView();
        CategoriesFragment categoriesFragment = this.fragment;
        // Stored on the fragment before the null check, so onPrepareMenu and the query listener
        // read whatever view the menu produced.
        categoriesFragment.searchView = searchView;
        if (searchView != null) {
            searchView.setQueryHint("What are you looking for?");
            categoriesFragment.searchView.setIconifiedByDefault(true);
            // Right gravity keeps the expanded search field aligned to the end of the action bar.
            categoriesFragment.searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));
            categoriesFragment.searchView.setOnQueryTextListener(new CategoriesSearchQueryListener(this));
        }
    }

    // Updates the cart badge and hides the cart item while searching
    @Override
    public final void onPrepareMenu(Menu menu) {
        MenuItem findItem = menu.findItem(R.id.action_cart);
        if (findItem != null) {
            Drawable icon = findItem.getIcon();
            if (icon instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) icon;
                // The badge needs a LayerDrawable icon; its count comes from the fragment's
                // lastRefreshTime, which CategoriesObserver sets from the cart item count.
                BadgeDrawable.setBadgeCount(this.fragment.requireContext(), layerDrawable, this.fragment.lastRefreshTime);
            } else {
                Log.e("CategoriesFragment", "Cart icon is not a LayerDrawable.");
            }
            CategoriesFragment categoriesFragment = this.fragment;
            // Registered again on every prepare pass, so both listeners hold the cart MenuItem of
            // the current menu.
            categoriesFragment.searchView.setOnSearchClickListener(new HideItemClickListener(0, findItem));
            this.fragment.searchView.setOnCloseListener(new ShowItemOnCloseListener(0, findItem));
            return;
        }
        Log.e("CategoriesFragment", "Cart MenuItem not found.");
    }

    // Handles the cart and home items
    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        // The cart item is always reported as handled, but navigation to the cart runs only while
        // the fragment's binding is non-null.
        if (menuItem.getItemId() == R.id.action_cart) {
            CategoriesFragment categoriesFragment = this.fragment;
            if (categoriesFragment.binding != null) {
                NavController findNavController = Navigation.findNavController(categoriesFragment.requireView());
                findNavController.navigate(R.id.action_categoriesFragment_to_cartFragment, null, null);
            }
            return true;
        } else if (menuItem.getItemId() != 16908332) {
            return false;
        } else {
            // Navigate up
            Navigation.findNavController(this.fragment.requireView()).navigateUp();
            return true;
        }
    }
}
