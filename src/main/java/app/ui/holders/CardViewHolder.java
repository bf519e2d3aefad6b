/*
 * Wraps an ExecutorHolder binding whose root becomes the row view; the root is cast to CardView,
 * so any other root type throws.
 */
package app.ui.holders;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import common.ExecutorHolder;

public final class CardViewHolder extends RecyclerView.ViewHolder {
    public final ExecutorHolder binding;
    public CardViewHolder(ExecutorHolder binding) {
        super((CardView) binding.root);
        this.binding = binding;
    }
}
