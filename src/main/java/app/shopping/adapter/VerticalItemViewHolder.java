/*
 * Holds the section row binding for VerticalItemAdapter and uses the binding's root as the item
 * view.
 */
package app.shopping.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.core.RecyclerPanelBinding;

public final class VerticalItemViewHolder extends RecyclerView.ViewHolder{
    public final RecyclerPanelBinding binding;

    public VerticalItemViewHolder(@NonNull RecyclerPanelBinding binding) {
        super(binding.root);
        this.binding = binding;
    }
}
