/*
 * Builds the merchants screen's options menu, wires its search box and routes menu item taps. The
 * SearchView is kept on the fragment so that MerchantsQueryListener, which receives this provider,
 * can reach both the box and the fragment when a query is submitted.
 */
package app.booking;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;

public final class MerchantsMenuProvider implements MenuProvider {
    public final MerchantsFragment fragment;

    public MerchantsMenuProvider(MerchantsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(2131689478, menu);
        SearchView searchView = (SearchView) menu.findItem(2131361942).getActionView();
        // Stored even when null, so fragment.searchView always matches the menu just inflated.
        fragment.searchView = searchView;
        if (searchView != null) {
            searchView.setQueryHint("What are you looking for?");
            fragment.searchView.setIconifiedByDefault(true);
            // Lays the search box out at the right end of the action bar.
            fragment.searchView.setLayoutParams(new ActionBar.LayoutParams(Gravity.RIGHT));
            fragment.searchView.setOnQueryTextListener(new MerchantsQueryListener(this));
        }
    }

    @Override
    public final void onPrepareMenu(Menu menu) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == 2131361869) {
            // Returning true marks the tap as handled, so no other menu handler receives it.
            Navigation.findNavController(fragment.requireView()).navigate(2131361938, null, null);
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            // The home arrow steps back through the navigation stack.
            Navigation.findNavController(fragment.requireView()).navigateUp();
            return true;
        }
        // False lets the activity or other providers handle items this one does not know.
        return false;
    }
}
