package app.ui.holders;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.core.KeysetStore;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final KeysetStore binding;

    public TitleViewHolder(KeysetStore keysetStore) {
        // The store's context becomes itemView and must be a CardView, or the cast throws.
        super((CardView) keysetStore.context);
        this.binding = keysetStore;
    }
}
