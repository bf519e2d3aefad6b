/*
 * Shows a vertical list of titled sections, each holding its own horizontal list of mixed items.
 * Each bind sets the section title and font, then builds a new MixedTimelineAdapter over that
 * section's items with the same listener. That adapter is attached to the row's nested list with a
 * horizontal LinearLayoutManager.
 */
package app.shopping.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.core.model.VerticalItem;

import app.base.HomeTimelineListener;
import app.core.RecyclerPanelBinding;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import java.util.List;

public final class VerticalItemAdapter extends RecyclerView.Adapter{
    public List items;
    /**
     * Declared as TimelineListener but only set from a HomeTimelineListener, so the cast in
     * onBindViewHolder cannot fail.
     */
    public final TimelineListener listener;

    public VerticalItemAdapter(List items, HomeTimelineListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        VerticalItemViewHolder viewHolder = (VerticalItemViewHolder) holder;
        VerticalItem item = (VerticalItem) items.get(position);
        viewHolder.binding.header.setText(item.getTitle());
        Context context = viewHolder.itemView.getContext();
        // A restricted context is not asked for the font; the null then resets the header to the
        // default typeface.
        Typeface typeface = context.isRestricted() ? null
                : ResourcesCompat.getFont(context, 2131296256);
        RecyclerPanelBinding binding = viewHolder.binding;
        binding.header.setTypeface(typeface);
        // A fresh adapter and layout manager are made on every bind, so a recycled row never keeps
        // the previous section's items.
        MixedTimelineAdapter adapter = new MixedTimelineAdapter(item.getItems(), (HomeTimelineListener) listener);
        // 0 is LinearLayoutManager.HORIZONTAL, and false keeps the normal, not reversed, order.
        LinearLayoutManager manager = new LinearLayoutManager(viewHolder.itemView.getContext(), 0, false);
        CaramelRecyclerView list = binding.recyclerView;
        list.setLayoutManager(manager);
        list.setAdapter(adapter);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558514, viewGroup, false);
        // missingId tracks the view about to be looked up, so the exception names the title if it
        // is absent and otherwise the nested list.
        int missingId = 2131362069;
        TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362069);
        if (title != null) {
            missingId = 2131362265;
            CaramelRecyclerView list = (CaramelRecyclerView) ViewBindings.findChildViewById(view, 2131362265);
            if (list != null) {
                RecyclerPanelBinding binding = new RecyclerPanelBinding((LinearLayout) view, title, list);
                return new VerticalItemViewHolder(binding);
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
