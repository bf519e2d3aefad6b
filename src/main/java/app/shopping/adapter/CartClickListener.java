/*
 * Handles clicks for two adapters, chosen by kind. Kind 0 treats owner as a BannerPagerAdapter and
 * opens the banner's URL; any other kind treats owner as a ProductTimelineAdapter and moves its
 * selection to the clicked position. The position is fixed when the listener is created, so each
 * view gets its own instance.
 */
package app.shopping.adapter;

import android.os.Bundle;
import android.view.View;

import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;

import java.util.HashMap;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class CartClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;

    public CartClickListener(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BannerPagerAdapter bannerPagerAdapter = (BannerPagerAdapter) this.owner;
                // The URL is read from the adapter's list at click time using the stored position.
                // The navigation controller is found from the view of the fragment held by the
                // adapter's listener.
                String url = bannerPagerAdapter.urls.get(this.position).toString();
                NavController navigator = Navigation.findNavController(bannerPagerAdapter.fragment.fragment.requireView());
                HashMap hashMap = new HashMap();
                if (url == null) {
                    throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
                }
                hashMap.put("url", url);
                Bundle bundle = new Bundle();
                if (hashMap.containsKey("url")) {
                    bundle.putString("url", (String) hashMap.get("url"));
                }
                // Opens the banner's destination with its URL as argument.
                navigator.navigate(2131361936, bundle, null);
                return;
            default:
                ProductTimelineAdapter productTimelineAdapter = (ProductTimelineAdapter) this.owner;
                int previousPosition = productTimelineAdapter.selectedPosition;
                int selected = this.position;
                productTimelineAdapter.selectedPosition = selected;
                // Both the previous row and the new row are redrawn, so the old highlight clears
                // and the new one shows. Clicking the already selected row redraws it twice.
                productTimelineAdapter.notifyItemChanged(previousPosition);
                productTimelineAdapter.notifyItemChanged(productTimelineAdapter.selectedPosition);
                Product product = (Product) productTimelineAdapter.items.get(selected);
                CartFragment cartFragment = (CartFragment) productTimelineAdapter.listener;
                // The fragment's selection is cleared before this view is marked. A null product
                // still replaces the fragment's product with null, and the view is then left
                // unselected.
                cartFragment.clearSelection();
                if (product != null) {
                    view.setSelected(true);
                }
                cartFragment.product = product;
                return;
        }
    }
}
