/*
 * Holds the card views for one business row. On bind it puts the business name in the label, loads
 * the business image into the shaped image view with the application's Picasso instance, and
 * installs a BusinessClickListener carrying the business and the value 2.
 */
package app.ui.holders;

import androidx.recyclerview.widget.RecyclerView;

import app.core.CardImageBinding;
import app.shopping.adapter.TimelineListener;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Business;
import com.google.android.material.imageview.ShapeableImageView;

import com.squareup.picasso.RequestCreator;

import listeners.BusinessClickListener;

public final class BusinessViewHolder extends RecyclerView.ViewHolder {
    public final CardImageBinding binding;

    public BusinessViewHolder(CardImageBinding binding) {
        super(binding.root);
        this.binding = binding;
    }

    public final void bind(Object obj, TimelineListener timelineListener) {
        Business business = (Business) obj;
        if (business != null) {
            CardImageBinding cardImageBinding = this.binding;
            cardImageBinding.label.setText(business.getBusinessName());
            ShapeableImageView shapeableImageView = cardImageBinding.image;
            // The context comes from the image view, and its application context must be a
            // CaramelApp for this cast to succeed.
            CaramelApp caramelApp = (CaramelApp) shapeableImageView.getContext().getApplicationContext();
            String imageUrl = business.getBusinessImage();
            // With no image URL the request only shows the placeholder, so a recycled row does not
            // keep the last business's picture.
            String url = imageUrl == null || imageUrl.isEmpty() ? null : business.getBusinessImage();
            RequestCreator imageRequestBuilder = caramelApp.picasso.load(url);
            // noFade shows the loaded image at once rather than fading it in over the placeholder.
            imageRequestBuilder.noFade();
            imageRequestBuilder.fit();
            // fit waits until the view is measured and resizes to its bounds; centerCrop then
            // fills the shape and trims overflow, where category cards use centerInside instead.
            imageRequestBuilder.centerCrop();
            imageRequestBuilder.placeholder(2131230968);
            imageRequestBuilder.error(2131230968);
            imageRequestBuilder.into(shapeableImageView, null);
            this.itemView.setOnClickListener(new BusinessClickListener(timelineListener, business, 2));
        }
    }
}
