/*
 * Shows a list of messages as timeline rows, with each message's date-time as the title and its
 * text as the subtitle. There is no constructor, so callers assign the public items field
 * directly, and a null list counts as empty. Each row is inflated and checked for its title, body
 * and timeline marker before a holder is built around the binding.
 */
package app.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.core.model.Message;
import com.github.vipulasri.timelineview.TimelineView;

import androidx.viewbinding.ViewBindings;
import app.core.SummaryRowBinding;
import app.ui.holders.FooterViewHolder;

import java.util.List;

public final class MessageTimelineAdapter extends RecyclerView.Adapter{
    public List items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every item is cast to Message and every holder to FooterViewHolder, so the list may hold
        // only messages or nulls; a null leaves the row's text as it was.
        Object item = items.get(position);
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        Message message = (Message) item;
        SummaryRowBinding binding = footerViewHolder.binding;
        if (message != null) {
            binding.title.setText(message.getDateTime());
        }
        if (message != null) {
            binding.subtitle.setText(message.getMessage());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(2131558611, viewGroup, false);
        // missingId always holds the view about to be looked up, so a failed lookup reports the
        // first missing child; e.g. with the title found but the body absent, it names the body's
        // ID.
        int missingId = 2131362728;
        TextView title = (TextView) ViewBindings.findChildViewById(v, 2131362728);
        if (title != null) {
            missingId = 2131362729;
            TextView body = (TextView) ViewBindings.findChildViewById(v, 2131362729);
            if (body != null) {
                missingId = 2131362730;
                // The timeline marker is only checked for presence and is not kept in the binding.
                if ((TimelineView) ViewBindings.findChildViewById(v, 2131362730) != null) {
                    LinearLayout layout = (LinearLayout) v;
                    SummaryRowBinding binding = new SummaryRowBinding(layout, title, body);
                    FooterViewHolder sh = new FooterViewHolder(binding);
                    return sh;
                }
            }
        }
        String message = "Missing required view with ID: ".concat(v.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }
}
