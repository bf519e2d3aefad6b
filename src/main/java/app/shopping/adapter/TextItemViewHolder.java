/*
 * Plain holder that wraps a StringListAdapter row view and adds no state of its own.
 */
package app.shopping.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class TextItemViewHolder extends RecyclerView.ViewHolder {
    public TextItemViewHolder(View v) {
        super(v);
    }
}
