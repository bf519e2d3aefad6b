/*
 * Wraps a ProductItemBinding and makes its root the row view by casting it to CardView, which
 * throws ClassCastException for any other root.
 */
package app.ui.holders;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import ui.dialog.ProductItemBinding;

public final class ImageViewHolder extends RecyclerView.ViewHolder {
    public final ProductItemBinding binding;

    public ImageViewHolder(ProductItemBinding productItemBinding) {
        super((CardView) productItemBinding.root);
        this.binding = productItemBinding;
    }
}
