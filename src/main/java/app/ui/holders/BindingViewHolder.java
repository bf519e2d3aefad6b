package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CardImageBinding;

/**
 * The binding's root becomes itemView; the binding stays reachable for bind code.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final CardImageBinding binding;

    public BindingViewHolder(CardImageBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
