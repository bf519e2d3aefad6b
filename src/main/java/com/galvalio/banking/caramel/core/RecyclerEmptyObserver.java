/*
 * Runs CaramelRecyclerView.updateEmptyState after full changes, inserts and removes, the adapter
 * events that can change the item count; item updates and moves keep the count and are not
 * handled.
 */
package com.galvalio.banking.caramel.core;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerEmptyObserver extends RecyclerView.AdapterDataObserver {

    public final CaramelRecyclerView recyclerView;

    public RecyclerEmptyObserver(CaramelRecyclerView recyclerview) {
        this.recyclerView = recyclerview;
    }

    @Override
    public final void onChanged() {
        CaramelRecyclerView.updateEmptyState(this.recyclerView);
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        CaramelRecyclerView.updateEmptyState(this.recyclerView);
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        CaramelRecyclerView.updateEmptyState(this.recyclerView);
    }
}
