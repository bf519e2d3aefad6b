/*
 * Handles query submission in the service categories search box. A query of at least three
 * characters after trimming closes the box, titles the action bar with the query and navigates
 * with the query as both category and title. A shorter query only shows a toast.
 */
package app.booking;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ServiceCategoriesMenuProvider menuProvider;

    public SearchQueryListener(ServiceCategoriesMenuProvider menuProvider) {
        this.menuProvider = menuProvider;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        // Typing is not handled here; returning false leaves it to the SearchView.
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        int length = query.trim().length();
        ServiceCategoriesMenuProvider menuProvider = this.menuProvider;

        // The trimmed length must exceed 2, so "  ab " (trimmed to "ab") is rejected while "abc"
        // passes. The untrimmed query is what gets shown and sent.
        if (length > 2) {
            menuProvider.fragment.searchView.onActionViewCollapsed();

            Fragment fragment = menuProvider.fragment;
            AppCompatActivity activity = (AppCompatActivity)fragment.getActivity();
            if (activity != null && activity.getSupportActionBar() != null)
                activity.getSupportActionBar().setTitle(query);

            NavController navController = Navigation.findNavController(fragment.requireView());

            // Builds, directly into a Bundle, the same keys and action id that
            // ToMerchantsFragmentArgs produces.
            HashMap map = new HashMap();
            map.put("category", query);
            map.put("title", query);
            Bundle bundle = new Bundle();
            if (map.containsKey("category"))
                bundle.putString("category", (String)map.get("category"));
            if (map.containsKey("title"))
                bundle.putString("title", (String)map.get("title"));

            navController.navigate(2131361944, bundle, null);
        } else {
            ServiceCategoriesFragment fragment = menuProvider.fragment;
            fragment.showToast(fragment.requireContext(), "Search Text must be at least 3 characters long.");
        }

        // Both branches return false, which leaves the SearchView's default submit handling in
        // place.
        return false;
    }
}
