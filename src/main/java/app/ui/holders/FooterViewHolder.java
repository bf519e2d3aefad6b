/*
 * Wraps a SummaryRowBinding and passes its root to RecyclerView as the row view; it has no bind
 * logic of its own.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.core.SummaryRowBinding;

public final class FooterViewHolder extends RecyclerView.ViewHolder {
    public final SummaryRowBinding binding;

    public FooterViewHolder(SummaryRowBinding summaryRowBinding) {
        super(summaryRowBinding.root);
        this.binding = summaryRowBinding;
    }
}
