/*
 * Feeds a RecyclerView with a list of mixed model objects and picks a row layout from each
 * object's class. getItemViewType maps the class to a type number, onCreateViewHolder builds the
 * layout and holder for that number, and onBindViewHolder casts the holder and item back by the
 * same number. It then fills the text, loads images through the application's shared Picasso
 * instance and attaches click listeners. The one listener given to the constructor is handed to
 * every click listener and to the holders that bind themselves.
 */
package app.shopping.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Business;
import com.galvalio.banking.caramel.core.model.Category;
import com.galvalio.banking.caramel.core.model.Event;
import com.galvalio.banking.caramel.core.model.Message;
import com.galvalio.banking.caramel.core.model.Order;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.ServiceCategory;
import com.galvalio.banking.caramel.core.model.Transaction;
import com.google.android.gms.internal.measurement.O1;
import com.google.android.material.imageview.ShapeableImageView;

import callbacks.ImageCallback;
import androidx.core.content.ContextCompat;
import listeners.BusinessClickListener;
import app.ui.holders.BindingViewHolder;
import app.ui.holders.BusinessViewHolder;
import listeners.CategoryClickListener;
import app.ui.holders.ButtonViewHolder;
import listeners.EventClickListener;

import app.base.HomeTimelineListener;
import app.core.CardImageBinding;
import app.core.CardItemBinding;
import app.core.TextCardBinding;
import app.ui.holders.CardViewHolder;
import app.ui.holders.HeaderViewHolder;
import app.ui.holders.MessageViewHolder;
import app.ui.holders.ProductClickListener;
import app.ui.holders.ServiceCategoryViewHolder;
import com.squareup.picasso.RequestCreator;
import androidx.viewbinding.ViewBindings;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class MixedTimelineAdapter extends RecyclerView.Adapter {
    /**
     * Kept as given rather than copied, so changes made elsewhere to this list show up here once
     * the adapter is notified.
     */
    public final List items;
    /**
     * Declared as TimelineListener but only ever set from a HomeTimelineListener, which is why the
     * bind code can cast it back without a check.
     */
    public final TimelineListener listener;

    public MixedTimelineAdapter(List items, HomeTimelineListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position){
        // Checks run in order and the first match wins, so an object matching several types gets
        // the earliest one. A class not listed gets -1, which onBindViewHolder ignores and
        // onCreateViewHolder sends to its default branch.
        if(items.get(position) instanceof Business){
            return 2;
        }

        if(items.get(position) instanceof Event){
            return 1;
        }

        if(items.get(position) instanceof Product){
            return 3;
        }

        if(items.get(position) instanceof Category){
            return 7;
        }

        if(items.get(position) instanceof ServiceCategory){
            return 8;
        }

        if(items.get(position) instanceof Transaction){
            return 4;
        }

        if(items.get(position) instanceof Message){
            return 5;
        }

        if(items.get(position) instanceof Order){
            return 6;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        Object item = items.get(position);

        // Switches on the holder's type instead of recomputing it from the item, so the item casts
        // below rely on the list still holding the same kind of object at this position. Types 4
        // and 6 have no case here, so those rows stay as inflated.
        switch (holder.getItemViewType()) {
            case 1: {
                ButtonViewHolder eventViewHolder = (ButtonViewHolder) holder;
                Event event = (Event) item;
                // Casting a null item succeeds in Java, so a null skips this block and leaves the
                // holder's previous content in place.
                if (item != null) {
                    CardItemBinding binding = eventViewHolder.binding;
                    binding.subtitle.setText(event.getEventTitle());
                    binding.title.setText(event.getEventDescription());
                    ShapeableImageView image = binding.image;
                    // An empty URL becomes null so Picasso shows the placeholder instead of
                    // requesting an empty path. fit() sizes the image to the view, centerInside()
                    // keeps the whole image visible, and the same drawable serves as placeholder
                    // and error image.
                    RequestCreator request = ((CaramelApp) image.getContext().getApplicationContext()).picasso
                            .load(event.getEventImage() != null && event.getEventImage().isEmpty() ? null : event.getEventImage());
                    request.fit();
                    request.noFade();
                    request.centerInside();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    // With a null callback, load success or failure is not reported back.
                    request.into(image, null);
                    // The click listener is replaced on every bind, so a recycled row always opens
                    // the event it currently shows.
                    eventViewHolder.itemView.setOnClickListener(new EventClickListener((HomeTimelineListener) listener, event, 0));
                }
                break;
            }
            case 2: {
                BusinessViewHolder businessHolder = (BusinessViewHolder) holder;
                Business business = (Business) item;
                if (business != null) {
                    CardImageBinding binding = businessHolder.binding;
                    binding.label.setText(business.getBusinessName());
                    ShapeableImageView image = binding.image;
                    CaramelApp app = (CaramelApp) image.getContext().getApplicationContext();
                    // With no logo URL the request only shows the placeholder, so a recycled row
                    // does not keep the last business's logo.
                    RequestCreator request = app.picasso.load(
                            business.getBusinessImage() != null && business.getBusinessImage().isEmpty() ? null : business.getBusinessImage());
                    request.fit();
                    request.noFade();
                    request.centerInside();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    request.into(image, null);
                    businessHolder.itemView.setOnClickListener(new BusinessClickListener((HomeTimelineListener) listener, business, 0));
                }
                break;
            }
            case 3: {
                HeaderViewHolder productHolder = (HeaderViewHolder) holder;
                Product product = (Product) item;
                if (product != null) {
                    CardImageBinding binding = productHolder.binding;
                    TextView priceText = binding.label;
                    Locale locale = Locale.ENGLISH;
                    // NumberFormat.getInstance() follows the device's default locale; e.g. a price
                    // of 1234.5 under an English default shows the prefix string, a space and
                    // "1,234.5".
                    priceText.setText(priceText.getContext().getString(2132017283) + " "
                            + NumberFormat.getInstance().format(product.getPrice()));
                    ShapeableImageView image = binding.image;
                    RequestCreator request = ((CaramelApp) image.getContext().getApplicationContext()).picasso
                            .load(product.getImageUrl() != null && product.getImageUrl().isEmpty() ? null : product.getImageUrl());
                    request.fit();
                    request.noFade();
                    // centerCrop fills the whole card and trims the overflow, unlike the
                    // centerInside used for the other image cards.
                    request.centerCrop();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    request.into(image, null);
                    productHolder.itemView.setOnClickListener(new ProductClickListener((HomeTimelineListener) listener, product, 1));
                }
                break;
            }
            case 5: {
                MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                // Rows alternate colors by position, so positions 0 and 2 share one color and 3
                // takes the other. Setting the color on every bind stops a recycled row from
                // keeping the color of its old position.
                if (position % 2 == 0){
                    View itemView = holder.itemView;
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131100466));
                }else {
                    View itemView = holder.itemView;
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), 2131100467));
                }

                // The message holder does its own casting and binding from the raw item and the
                // listener.
                messageViewHolder.bindMessage(item, listener);
                break;
            }
            case 7: {
                HeaderViewHolder categoryViewHolder = (HeaderViewHolder) holder;
                Category category = (Category) item;
                if (category != null) {
                    CardImageBinding binding = categoryViewHolder.binding;
                    // The label shows the category ID rather than a name.
                    binding.label.setText(category.getCategoryId());
                    ShapeableImageView image = binding.image;
                    RequestCreator request = ((CaramelApp) image.getContext().getApplicationContext()).picasso
                            .load(!TextUtils.isEmpty(category.getImageUrl()) ? category.getImageUrl() : null);
                    request.fit();
                    request.noFade();
                    request.centerInside();
                    request.placeholder(2131230968);
                    request.error(2131230968);
                    // Unlike the other image cards, this request reports its result to an
                    // ImageCallback.
                    request.into(image, new ImageCallback(4));
                    categoryViewHolder.itemView.setOnClickListener(new CategoryClickListener((HomeTimelineListener) listener, category, 0));
                }
                break;
            }
            case 8:
                ServiceCategoryViewHolder serviceCategoryViewHolder = (ServiceCategoryViewHolder) holder;
                serviceCategoryViewHolder.bind(item, listener);
                break;
            case 9:
                // Type 9 rows use a holder that binds itself from the raw item.
                BindingViewHolder cardViewHolder = (BindingViewHolder) holder;
                cardViewHolder.bind(item, listener);
                break;

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Set only by the cases that break out of the switch; every other case returns or throws
        // inside its own block.
        RecyclerView.ViewHolder result;
        final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        switch (i) {
            case 1: {
                View view = inflater.inflate(2131558512, viewGroup, false);
                // missingId is moved forward before each lookup, so the exception names the first
                // absent child; e.g. with the image present and the description missing, it names
                // the description ID.
                int missingId = 2131362211;
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362211);
                if (image != null) {
                    missingId = 2131362214;
                    TextView description = (TextView) ViewBindings.findChildViewById(view, 2131362214);
                    if (description != null) {
                        missingId = 2131362215;
                        TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362215);
                        if (title != null) {
                            // The root is cast to CardView, so the layout's top element must be a
                            // card.
                            CardView card = (CardView) view;
                            CardItemBinding cardItemBinding = new CardItemBinding(card, image, description, title);
                            return new ButtonViewHolder(cardItemBinding);
                        }
                    }
                }
                // Reached only when one of the three lookups returns null; getResourceName turns
                // the ID into its resource name for the message.
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 3: {
                View view = inflater.inflate(2131558513, viewGroup, false);
                int missingId = 2131362525;
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362525);
                if (image != null) {
                    missingId = 2131362528;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362528);
                    if (title != null) {
                        CardView card = (CardView) view;
                        CardImageBinding productBinding = new CardImageBinding(card, image, title);
                        return new HeaderViewHolder(productBinding);
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 5:
                O1 messageRowBinding = O1.r(inflater, viewGroup);
                result = new MessageViewHolder(messageRowBinding);
                break;
            case 7: {
                View view = inflater.inflate(2131558511, viewGroup, false);
                int missingId = 2131362067;
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362067);
                if (image != null) {
                    missingId = 2131362069;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362069);
                    if (title != null) {
                        CardView card = (CardView) view;
                        CardImageBinding categoryBinding = new CardImageBinding(card, image, title);
                        return new HeaderViewHolder(categoryBinding);
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 8:
                // The generated inflate helpers do their own child lookups, so these cases need no
                // missing-view handling here.
                TextCardBinding serviceCategoryBinding = TextCardBinding.inflate(inflater, viewGroup);
                result = new ServiceCategoryViewHolder(serviceCategoryBinding);
                break;
            case 9:
                CardImageBinding cardBinding = CardImageBinding.inflate(inflater, viewGroup);
                result = new BindingViewHolder(cardBinding);
                break;
            // Handles type 2 (Business) and every type without its own case, including 4, 6 and
            // -1, all of which get the business card layout.
            default: {
                View view = inflater.inflate(2131558510, viewGroup, false);
                int missingId = 2131362039;
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362039);
                if (image != null) {
                    missingId = 2131362042;
                    TextView title = (TextView) ViewBindings.findChildViewById(view, 2131362042);
                    if (title != null) {
                        CardView card = (CardView) view;
                        CardImageBinding businessBinding = new CardImageBinding(card, image, title);
                        return new BusinessViewHolder(businessBinding);
                    }
                }
                String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
        }
        return result;
    }
}
