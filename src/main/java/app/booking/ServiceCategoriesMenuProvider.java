/*
 * Supplies the options menu of a ServiceCategoriesFragment. It inflates the menu, wires the search
 * action view to a SearchQueryListener and routes item clicks to navigation. The fragment is
 * shared state: its searchView field is set here and later read by the listener.
 */
package app.booking;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;

import androidx.appcompat.app.ActionBar;
import androidx.core.view.MenuProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import android.view.Gravity;

public final class ServiceCategoriesMenuProvider implements MenuProvider {
    public final ServiceCategoriesFragment fragment;

    public ServiceCategoriesMenuProvider(ServiceCategoriesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(2131689478, menu);
        // getActionView may return null. The null is still stored on the fragment, so the field
        // always mirrors the current menu.
        SearchView searchView = (SearchView) menu.findItem(2131361942).getActionView();

        ServiceCategoriesFragment fragment = this.fragment;
        fragment.searchView = searchView;

        if (searchView != null) {
            searchView.setQueryHint("What are you looking for?");
            fragment.searchView.setIconifiedByDefault(true);
            fragment.searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));
            // The listener receives this provider, not the fragment, and reaches the fragment
            // through the provider's fragment field.
            fragment.searchView.setOnQueryTextListener(new SearchQueryListener(this));
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        ServiceCategoriesFragment fragment = this.fragment;
        if (id == 2131361869) {
            // Navigation is skipped once the view binding is gone, but the click still counts as
            // handled.
            if (fragment.binding != null) {
                NavController navController = Navigation.findNavController(fragment.requireView());
                navController.navigate(2131361872, null, null);
            }
            return true;
        } else if (menuItem.getItemId() == 16908332) {
            NavController navController = Navigation.findNavController(fragment.requireView());
            navController.navigateUp();
            return true;
        } else {
            // Unrecognised items return false, so other menu providers or the activity can handle
            // them.
            return false;
        }
    }
}
