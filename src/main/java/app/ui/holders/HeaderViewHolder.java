/*
 * Wraps a CardImageBinding whose root is the row view; unlike the category and business holders,
 * it adds no bind step.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CardImageBinding;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
    public final CardImageBinding binding;

    public HeaderViewHolder(CardImageBinding cardImageBinding) {
        super(cardImageBinding.root);
        this.binding = cardImageBinding;
    }
}
