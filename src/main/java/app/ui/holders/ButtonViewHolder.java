/*
 * Wraps a CardItemBinding and uses its root as the row view; callers fill the binding's views
 * directly.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CardItemBinding;

public final class ButtonViewHolder extends RecyclerView.ViewHolder {
    public final CardItemBinding binding;

    public ButtonViewHolder(CardItemBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
