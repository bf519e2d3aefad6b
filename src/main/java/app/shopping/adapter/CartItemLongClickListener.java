/*
 * Handles a long press on a cart row. It moves the adapter's selection to this row and has both
 * the old and the new row rebound. It then gives the row's product to the CartFragment and, if
 * that fragment's isEmpty flag is still false, starts action mode with its itemListener.
 */
package app.shopping.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;

/**
 * OnLongClickListener that selects a cart row and starts the contextual action mode.
 */
public final class CartItemLongClickListener implements View.OnLongClickListener {
    public final ProductTimelineAdapter adapter;
    public final int position;

    @Override
    public final boolean onLongClick(View v) {
        ProductTimelineAdapter adapter = this.adapter;
        int previous = adapter.selectedPosition;
        int selected = adapter.selectedPosition = this.position;
        // Both positions are notified so that both the previously selected row and this one are
        // rebound; if they are the same row, it is simply rebound twice.
        adapter.notifyItemChanged(previous);
        adapter.notifyItemChanged(adapter.selectedPosition);
        Product item = (Product) adapter.items.get(selected);
        CartFragment listener = (CartFragment) adapter.listener;
        listener.clearSelection();
        if (item != null) v.setSelected(true);
        listener.product = item;
        // Launch and start action mode.
        if (!listener.isEmpty) {
            AppCompatActivity actvt = (AppCompatActivity) listener.getActivity();
            if (actvt != null) {
                actvt.startSupportActionMode(listener.itemListener);
                // The flag is set only after a mode actually starts, so later long presses while
                // it stays true only change the chosen product.
                listener.isEmpty = true;
            }
        }
        // Returning true consumes the press, so no ordinary click follows it.
        return true;
    }

    public CartItemLongClickListener(ProductTimelineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
