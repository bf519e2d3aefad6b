package app.ui.holders;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import bindings.OrderItemBinding;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final OrderItemBinding binding;

    public TitleViewHolder(OrderItemBinding keysetStore) {
        // The binding's root becomes itemView and must be a CardView, or the cast throws.
        super((CardView) keysetStore.root);
        this.binding = keysetStore;
    }
}
