/*
 * Holds the card views for one row and fills them from a Category on bind: the label gets the
 * category id, the image is loaded through the Picasso instance on the CaramelApp application
 * object, and the click listener is rebuilt around the bound category.
 */
package app.ui.holders;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import action.ItemClickAction;
import app.core.CardImageBinding;
import app.shopping.adapter.TimelineListener;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Category;
import com.squareup.picasso.RequestCreator;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final CardImageBinding binding;

    public BindingViewHolder(CardImageBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    /**
     * Shows a category card: its name and image. A tap hands the category to the listener. A null
     * item changes nothing.
     */
    public final void bind(Object obj, TimelineListener timelineListener) {
        Category category = (Category) obj;
        if (category != null) {
            this.binding.label.setText(category.getCategoryId());
            // The application context must be a CaramelApp or this cast throws; a null or empty
            // URL becomes null, so Picasso shows the placeholder instead of an image left over
            // from a recycled row.
            RequestCreator request = ((CaramelApp) this.itemView.getContext().getApplicationContext()).picasso
                    .load(TextUtils.isEmpty(category.getImageUrl()) ? null : category.getImageUrl());
            request.fit();
            request.centerInside();
            request.placeholder(2131230968);
            request.error(2131230968);
            request.into(this.binding.image, null);
            // A new listener is set on each bind, so a recycled row reports the category it now
            // shows.
            this.itemView.setOnClickListener(new ItemClickAction(timelineListener, 5, category));
        }
    }
}
