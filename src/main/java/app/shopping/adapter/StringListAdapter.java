/*
 * Shows a list of strings as striped, clickable rows. onCreateViewHolder gets a row binding from
 * O1.r and wraps its root in a TextItemViewHolder. onBindViewHolder takes the binding again from
 * the holder's own view, sets the text and forwards taps with the row's string to the
 * MultiCallback through ItemClickAction.
 */
package app.shopping.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import action.ItemClickAction;
import app.textfield.MultiCallback;
import androidx.core.content.ContextCompat;

import com.google.android.gms.internal.measurement.O1;

import java.util.List;

public final class StringListAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by each onCreateViewHolder call, so it holds only the latest row's binding; binding
     * each row therefore reads from the row's own view.
     */
    public O1 binding;
    public final List items;
    public final MultiCallback listener;

    @Override
    public final int getItemCount() {
        List list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        TextItemViewHolder h = (TextItemViewHolder) holder;
        O1 b = O1.bind(h.itemView);
        String item = (String) this.items.get(pos);
        if (item != null) {
            Object value = b.c;
            TextView textView = (TextView) value;
            textView.setText(item);
        }

        TextItemViewHolder h2 = h;

        h.itemView.setOnClickListener(new ItemClickAction(this.listener, 1, item));

        // Both branches set a colour, so a recycled row always takes the stripe for its new
        // position: positions 0, 2 and 4 get the first colour, and 1, 3 and 5 the second.
        if (pos % 2 == 0) {
            h2.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                            h2.itemView.getContext(), 2131100466));
        } else {
            h2.itemView.setBackgroundColor(
                    ContextCompat.getColor(
                            h2.itemView.getContext(), 2131100467));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int t) {
        LayoutInflater inf = LayoutInflater.from(p.getContext());
        this.binding = O1.r(inf, p);
        Object value = this.binding.b;
        LinearLayout v = (LinearLayout) value;
        TextItemViewHolder holder = new TextItemViewHolder(v);

        return holder;
    }

    public StringListAdapter(List items, MultiCallback l) {
        this.items = items;
        this.listener = l;
    }
}
