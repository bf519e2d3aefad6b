/*
 * Wraps an ExecutorHolder binding and uses its root, cast to RelativeLayout, as the row view; any
 * other root type makes the cast throw.
 */
package app.ui.holders;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import common.ExecutorHolder;

public final class PrimaryViewHolder extends RecyclerView.ViewHolder {
    public final ExecutorHolder binding;

    public PrimaryViewHolder(ExecutorHolder binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
