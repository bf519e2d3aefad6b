/*
 * Turns a submitted search query into navigation to the products screen and ignores text changes.
 * The query is used as both the category and the title, and a query shorter than three characters
 * after trimming only shows a toast.
 */
package app.shopping;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;
import androidx.navigation.Navigation;
import androidx.appcompat.app.AppCompatActivity;

public final class CategoriesSearchQueryListener implements SearchView.OnQueryTextListener {
    public final CategoriesMenuProvider menuProvider;

    public CategoriesSearchQueryListener(CategoriesMenuProvider categoriesMenuProvider) {
        this.menuProvider = categoriesMenuProvider;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextChange(String str) {
        // Returning false leaves every text change to SearchView's default handling.
        return false;
    }

    @Override // androidx.appcompat.widget.SearchView.OnQueryTextListener
    public final boolean onQueryTextSubmit(String str) {
        CategoriesMenuProvider categoriesMenuProvider = this.menuProvider;
        // Length is measured after trimming, but the untrimmed query is passed on; e.g. " ab "
        // trims to 2 characters and shows the toast, while "abc " navigates with "abc ".
        if (str.trim().length() >= 3) {
            // The search view is collapsed before the title is set and navigation runs.
            categoriesMenuProvider.fragment.searchView.onActionViewCollapsed();
            AppCompatActivity appCompatActivity = (AppCompatActivity) categoriesMenuProvider.fragment.getActivity();
            if (!(appCompatActivity == null || appCompatActivity.getSupportActionBar() == null)) {
                // Show the query as the action bar title
                appCompatActivity.getSupportActionBar().setTitle(str);
            }
            Fragment fragment = categoriesMenuProvider.fragment;
            Navigation.findNavController(fragment.requireView()).navigate(new ActionCategoriesToProductsArgs(str, str));
        } else {
            CategoriesFragment categoriesFragment = categoriesMenuProvider.fragment;
            categoriesFragment.showToast(categoriesFragment.requireContext(), "Search Text must be at least 3 characters long.");
        }
        // Both branches return false, so SearchView's default submit handling still runs.
        return false;
    }
}
