/*
 * Shows a list of strings as rows, each with a text label and a floating action button.
 * onCreateViewHolder inflates a row, keeps its ExecutorHolder in the binding field, hides the
 * third view and wraps the root in a ButtonItemViewHolder. onBindViewHolder then reads the row's
 * views again from its own view, sets the label and makes the button pass the row's string to the
 * MultiCallback through ItemClickAction.
 */
package app.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import action.ItemClickAction;
import common.ExecutorHolder;
import app.textfield.MultiCallback;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

public final class ButtonListAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten by every onCreateViewHolder call, so it refers only to the most recently created
     * row. That is why binding reads each row's views through ExecutorHolder.bind instead of this
     * field.
     */
    public ExecutorHolder binding;
    public final List items;
    public final MultiCallback listener;

    @Override
    public final int getItemCount() {
        List list = this.items;
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        ButtonItemViewHolder h = (ButtonItemViewHolder) holder;
        ExecutorHolder b = ExecutorHolder.bind(h.itemView);
        String item = (String) this.items.get(pos);
        if (item != null) {
            Object value = b.label;
            TextView textView = (TextView) value;
            textView.setText(item);
        }
        Object value2 = b.secondary;
        FloatingActionButton fab = (FloatingActionButton) value2;
        // Set on every bind, even for a null item, so a recycled button never keeps the previous
        // row's string.
        fab.setOnClickListener(new ItemClickAction(this.listener, 2, item));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
        LayoutInflater inf = LayoutInflater.from(p.getContext());
        View view = inf.inflate(2131558597, p, false);
        this.binding = ExecutorHolder.bind(view);
        ExecutorHolder holder = this.binding;
        TextView tertiary = (TextView) holder.tertiary;
        // Gone, so the third text view takes no space in the row.
        tertiary.setVisibility(View.GONE);
        LinearLayout v = (LinearLayout) holder.root;
        return new ButtonItemViewHolder(v);
    }

    public ButtonListAdapter(List items, MultiCallback l) {
        this.items = items;
        this.listener = l;
    }
}
