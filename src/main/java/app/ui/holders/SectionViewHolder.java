/*
 * Wraps a TransactionItemBinding and hands its root to RecyclerView as the row view; callers set
 * the binding's views themselves.
 */
package app.ui.holders;

import app.core.TransactionItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
    public final TransactionItemBinding binding;

    public SectionViewHolder(TransactionItemBinding transactionItemBinding) {
        super(transactionItemBinding.root);
        this.binding = transactionItemBinding;
    }
}
