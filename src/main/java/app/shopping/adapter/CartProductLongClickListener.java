/*
 * Long-press handler that gives a fixed product to the CartFragment behind host and, unless that
 * fragment's isEmpty flag is already true, starts action mode and sets the flag. Unlike
 * CartItemLongClickListener, it moves no adapter selection, and host must be a CartFragment or the
 * cast fails.
 */
package app.shopping.adapter;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;

/**
 * OnLongClickListener that selects the product and starts the contextual action mode.
 */
public final class CartProductLongClickListener
        implements View.OnLongClickListener {
    public final ProductActionListener host;
    public final Product product;

    @Override
    public final boolean onLongClick(View v) {
        CartFragment listener = (CartFragment) host;
        listener.clearSelection();
        Product item = product;
        if (item != null) v.setSelected(true);
        listener.product = item;
        // Launch and start action mode.
        if (!listener.isEmpty) {
            AppCompatActivity actvt = (AppCompatActivity) listener.getActivity();
            // getActivity is null when the fragment is not attached; then no mode starts and the
            // flag stays unchanged.
            if (actvt != null) {
                actvt.startSupportActionMode(listener.itemListener);
                listener.isEmpty = true;
            }
        }
        return true;
    }

    public CartProductLongClickListener(ProductActionListener host, Product product) {
        this.host = host;
        this.product = product;
    }
}
