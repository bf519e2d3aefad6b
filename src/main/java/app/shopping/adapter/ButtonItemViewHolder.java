/*
 * Plain holder that wraps one inflated ButtonListAdapter row view and adds no state.
 */
package app.shopping.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ButtonItemViewHolder extends RecyclerView.ViewHolder {
    public ButtonItemViewHolder(View v) {
        super(v);
    }
}
