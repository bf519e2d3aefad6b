/*
 * Shows a service category as a two-line text card, with the category id on the first line and its
 * description on the second, and routes taps to the TimelineListener.
 */
package app.ui.holders;

import app.core.TextCardBinding;
import app.shopping.adapter.TimelineListener;

import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.core.model.ServiceCategory;

public final class ServiceCategoryViewHolder extends RecyclerView.ViewHolder {
    public final TextCardBinding binding;

    public ServiceCategoryViewHolder(TextCardBinding cardItemBinding2) {
        super(cardItemBinding2.root);
        this.binding = cardItemBinding2;
    }

    public final void bind(Object obj, TimelineListener timelineListener) {
        ServiceCategory serviceCategory = (ServiceCategory) obj;
        // A null item leaves the previous texts and click listener in place on a recycled row.
        if (serviceCategory != null) {
            TextCardBinding cardItemBinding2 = this.binding;
            cardItemBinding2.primaryText.setText(serviceCategory.getCategoryId());
            cardItemBinding2.secondaryText.setText(serviceCategory.getDescription());
            this.itemView.setOnClickListener(new action.ItemClickAction(timelineListener, 6, serviceCategory));
        }
    }
}
