/*
 * Shows cart products as rows with the name and unit price, a total, a quantity counter and the
 * product image, and can highlight one selected row. onCreateViewHolder builds each holder after
 * checking every required child. onBindViewHolder fills the holder from the Product at that
 * position and attaches actions that report to the ProductActionListener. The public
 * selectedPosition field decides which row, if any, is highlighted.
 */
package app.shopping.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.TimelineItem;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import action.ItemClickAction;
import common.ExecutorHolder;
import androidx.core.content.ContextCompat;
import com.squareup.picasso.RequestCreator;
import ui.dialog.ProductItemBinding;
import androidx.viewbinding.ViewBindings;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public final class ProductTimelineAdapter extends RecyclerView.Adapter{
    /**
     * Holds the binding from the latest onCreateViewHolder call; each new holder replaces it.
     */
    public ProductItemBinding binding;
    /**
     * -1 matches no position, so no row is highlighted until a real position is stored here.
     */
    public int selectedPosition = -1;
    public List items;
    public final ProductActionListener listener;

    public ProductTimelineAdapter(List items, ProductActionListener listener){
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CartItemViewHolder timelineHolder = (CartItemViewHolder) holder;
        // Every item must be a TimelineItem that is also a Product; a null item skips the view
        // setup but still gets the position listeners below.
        TimelineItem item = (TimelineItem) items.get(position);
        boolean isSelected = position == selectedPosition;
        Product product = (Product) item;
        if (product != null) {
            // The holder keeps the product because the counter button's action receives the holder
            // rather than the product.
            timelineHolder.product = product;
            ProductItemBinding itemBinding = timelineHolder.binding;
            TextView titleText = (TextView) itemBinding.titleText;
            Locale locale = Locale.ENGLISH;
            String name = product.getTitle();
            View titleView = (TextView) itemBinding.titleText;
            // Example: a product titled "Tea" priced 2.5 shows "Tea @ ", then the prefix string, a
            // space and "2.5".
            titleText.setText(name + " @ " + titleView.getContext().getString(2132017283) + " "
                    + NumberFormat.getInstance().format(product.getPrice()));
            // The total comes from the holder's subtotal field and is formatted the same way as
            // the price.
            String totalLabel = titleView.getContext().getString(2132017283) + " "
                    + NumberFormat.getInstance().format(timelineHolder.subtotal);
            ((TextView) itemBinding.totalText).setText(totalLabel);
            ExecutorHolder counter = (ExecutorHolder) itemBinding.counter;
            ((TextView) counter.countText).setText(String.valueOf(product.getQuantity()));
            ((FloatingActionButton) counter.actionButton).setOnClickListener(new ItemClickAction(timelineHolder, 3, listener));
            ShapeableImageView imageView = (ShapeableImageView) itemBinding.imageView;
            RequestCreator request = ((CaramelApp) imageView.getContext().getApplicationContext()).picasso
                    .load(product.getImageUrl());
            request.fit();
            request.noFade();
            request.centerCrop();
            request.placeholder(2131230968);
            request.error(2131230968);
            request.into(imageView, null);
            timelineHolder.bind();
            View itemView = timelineHolder.itemView;
            // Color 0 is fully transparent, so unselected rows show what lies behind them and a
            // recycled row loses any old highlight.
            itemView.setBackgroundColor(isSelected ? ContextCompat.getColor(itemView.getContext(), 2131100466) : 0);
            timelineHolder.itemView.setOnClickListener(new ItemClickAction(listener, 4, product));
            timelineHolder.itemView.setOnLongClickListener(new CartProductLongClickListener(listener, product));
        }
        // The position-based listeners replace the product listeners set above.
        timelineHolder.itemView.setOnClickListener(new CartClickListener(position, 1, this));
        timelineHolder.itemView.setOnLongClickListener(new CartItemLongClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i){
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(2131558441, viewGroup, false);
        // missingId tracks the child about to be looked up, so the exception names the first of
        // the image, title, counter or total that is absent.
        int missingId = 2131362525;
        ShapeableImageView imageView = (ShapeableImageView) ViewBindings.findChildViewById(view, 2131362525);
        if (imageView != null) {
            missingId = 2131362532;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131362532);
            if (titleText != null) {
                missingId = 2131362547;
                View counterView = ViewBindings.findChildViewById(view, 2131362547);
                if (counterView != null) {
                    // The counter is a nested layout, so it is found as a plain View and wrapped
                    // in its own binding before the total text is looked up.
                    ExecutorHolder counter = ExecutorHolder.bind(counterView);
                    missingId = 2131362676;
                    TextView totalText = (TextView) ViewBindings.findChildViewById(view, 2131362676);
                    if (totalText != null) {
                        binding = new ProductItemBinding((RelativeLayout) view, imageView, titleText, counter, totalText, 1);
                        return new CartItemViewHolder(binding);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
