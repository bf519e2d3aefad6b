/*
 * Reacts to taps on timeline entries and to one activity result for HomeFragment. onTimelineItem
 * picks a destination by the item's runtime type and navigates through the fragment's
 * NavController, building the action objects from the item's fields. onActivityResult shows a
 * toast when the result is false. Items of any other type, and businesses with no action or a
 * STATIC action, cause no navigation.
 */
package app.base;

import androidx.activity.result.ActivityResultCallback;
import android.os.Bundle;

import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.CaramelAction;
import com.galvalio.banking.caramel.core.model.Category;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.galvalio.banking.caramel.ui.fragments.HomeFragment;

import java.util.HashMap;

import app.shopping.adapter.TimelineListener;
import androidx.navigation.NavController;

public final class HomeTimelineListener implements ActivityResultCallback, TimelineListener {

    public final HomeFragment fragment;

    public HomeTimelineListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimelineItem(TimelineItem timelineItem) {
        HomeFragment fragment = this.fragment;
        // getClass throws if no fragment was supplied, before any navigation happens.
        fragment.getClass();
        if (timelineItem instanceof Business) {
            Business business = (Business) timelineItem;
            // equals is called on the action itself, so the null check must come first.
            if (business.getAction() != null && !business.getAction().equals(CaramelAction.STATIC)) {
                NavController navController = fragment.navController;
                ActionNavigationHomeToBusinessDetailFragment action = new ActionNavigationHomeToBusinessDetailFragment(business);
                navController.navigate(action);
            }
        } else if (timelineItem instanceof Product) {
            Product product = (Product) timelineItem;
            fragment.navController.navigate(new ActionNavigationHomeToProductDetailFragment(product, product.getTitle()));
        } else if (timelineItem instanceof Event) {
            fragment.navController.navigate(new ActionNavigationHomeToEventDetailFragment((Event) timelineItem));
        } else if (timelineItem instanceof Category) {
            Category category = (Category) timelineItem;
            if (category.isLeaf()) {
                // Leaf categories pass the category id as both the category and the title, and the
                // action adds isStore set to false.
                fragment.navController.navigate(new ActionNavigationHomeToProductsFragment(category.getCategoryId(), category.getCategoryId()));
            } else {
                // Navigation arguments for the non-leaf category action are built by hand
                NavController navController = fragment.navController;
                // Both values come from getCategoryId, so category and title always match. The
                // checks below throw before navigate if the id is null.
                String categoryId = category.getCategoryId();
                String title = category.getCategoryId();
                HashMap map = new HashMap();
                if (categoryId == null) {
                    throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
                }
                map.put("category", categoryId);
                if (title == null) {
                    throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
                }
                map.put("title", title);
                // Only category and title go into the bundle. Unlike the leaf path, there is no
                // isStore entry.
                Bundle bundle = new Bundle();
                if (map.containsKey("category")) {
                    bundle.putString("category", (String) map.get("category"));
                }
                if (map.containsKey("title")) {
                    bundle.putString("title", (String) map.get("title"));
                }
                // Navigates by raw id with the hand-built bundle and null navigation options.
                navController.navigate(2131361905, bundle, null);
            }
        }
    }

    @Override
    public void onActivityResult(Object result) {
        Boolean bool = (Boolean) result;
        HomeFragment fragment = this.fragment;
        fragment.getClass();
        // Unboxing a null result here throws; a true result does nothing.
        if (!bool) {
            fragment.showToast(fragment.requireContext(), fragment.getString(2132017492));
        }
    }
}
