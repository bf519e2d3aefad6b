/*
 * Handles search submissions from the products list SearchView. A query that is long enough opens
 * the same products destination again with the query as both category and title. A shorter query
 * gets a toast.
 */
package app.shopping;

import android.os.Bundle;

import androidx.appcompat.widget.SearchView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import androidx.appcompat.app.AppCompatActivity;

import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;

import java.util.HashMap;

public final class SearchQueryListener implements SearchView.OnQueryTextListener {
   public final ProductsMenuProvider owner;

   public SearchQueryListener(ProductsMenuProvider owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onQueryTextChange(String query) {
      // Returns false so the SearchView applies its default handling to every keystroke; nothing
      // is filtered while typing.
      return false;
   }

   @Override
   public final boolean onQueryTextSubmit(String query) {
      // Length is taken after trimming, so "  ab  " counts as 2 and is rejected, while "abc"
      // passes.
      int length = query.trim().length();
      ProductsMenuProvider owner = this.owner;
      if (length >= 3) {
         owner.fragment.searchView.onActionViewCollapsed();
         AppCompatActivity activity = (AppCompatActivity) owner.fragment.getActivity();
         if (activity != null && activity.getSupportActionBar() != null) {
            // The title is the query as typed, untrimmed, and is set only when the activity has a
            // support action bar.
            activity.getSupportActionBar().setTitle(query);
         }

         HashMap arguments = new HashMap<>();
         arguments.put("category", query);
         // Search results always open with isStore false.
         arguments.put("isStore", false);
         arguments.put("title", query);
         // The query opens a new products list, the same screen with these arguments, on top of
         // this one.
         Bundle bundle = new Bundle();
         bundle.putString("category", (String) arguments.get("category"));
         bundle.putBoolean("isStore", (Boolean) arguments.get("isStore"));
         bundle.putString("title", (String) arguments.get("title"));
         NavController navController = Navigation.findNavController(owner.fragment.requireView());
         // Navigates to the current destination's id, so the products list pushes a new copy of
         // itself. ProductsArgs.fromBundle requires all three keys put in the bundle above.
         navController.navigate(navController.getCurrentDestination().getId(), bundle);
      } else {
         ProductsFragment fragment = owner.fragment;
         fragment.showToast(fragment.requireContext(), "Search Text must be at least 3 characters long.");
      }

      // Returning false in both branches tells the SearchView the submit was not handled, so it
      // also applies its default action.
      return false;
   }
}
