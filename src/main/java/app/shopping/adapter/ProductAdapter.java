/*
 * Shows a list of products in a RecyclerView, each row with a 1-based index, an HTML summary and
 * an image. onCreateViewHolder inflates the row layout, checks its three child views and bundles
 * them into an ExecutorHolder inside a PrimaryViewHolder. onBindViewHolder fills those views from
 * the product at that position. The product list is held by reference, may be null, and counts as
 * empty when it is.
 */
package app.shopping.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.holders.PrimaryViewHolder;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.CaramelApp;
import com.galvalio.banking.caramel.core.model.Product;
import com.google.android.material.imageview.ShapeableImageView;

import common.ExecutorHolder;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import androidx.viewbinding.ViewBindings;

import java.text.NumberFormat;
import java.util.List;

public final class ProductAdapter extends RecyclerView.Adapter {
    /**
     * This field is public and mutable. Replacing it takes effect only once the RecyclerView is
     * told that the data changed.
     */
    public List<Product> products;

    public ProductAdapter(List<Product> list) {
        this.products = list;
    }

    @Override
    public final int getItemCount() {
        List<Product> list = this.products;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PrimaryViewHolder primaryViewHolder = (PrimaryViewHolder) viewHolder;
        Product product = this.products.get(position);
        if (product != null) {
            ExecutorHolder executorHolder = primaryViewHolder.binding;
            ((TextView) executorHolder.indexView).setText((primaryViewHolder.getBindingAdapterPosition() + 1) + ".");
            String str = "";
            TextView textView = (TextView) executorHolder.infoView;
            // The note line is added only for a non-empty note, as a line break followed by the
            // note label and the note.
            String str2 = product.getNote() == null || product.getNote().isEmpty() ? str : "<br>" + textView.getContext().getString(R.string.note) + " " + product.getNote();
            // Quantity and total are bold. Each number is formatted for the default locale, so a
            // price of 1500 with quantity 3 shows a total of 4,500 in an English locale. The long
            // cast applies to the price alone, before the multiplication.
            textView.setText(Html.fromHtml(product.getTitle() + " - " + product.getCondition() + "<br>" + textView.getContext().getString(R.string.unit_price) + " " + NumberFormat.getInstance().format(product.getPrice()) + "<br>" + textView.getContext().getString(R.string.quantity) + " <b>" + NumberFormat.getInstance().format(product.getQuantity()) + "</b><br><b>" + textView.getContext().getString(R.string.total) + " " + NumberFormat.getInstance().format((long) product.getPrice() * product.getQuantity()) + "</b>" + str2, 0));
            ShapeableImageView shapeableImageView = (ShapeableImageView) executorHolder.imageView;
            Picasso picasso = ((CaramelApp) shapeableImageView.getContext().getApplicationContext()).picasso;
            // Without an image URL, no request is made and the image view is cleared.
            if (product.getImageUrl() != null && !product.getImageUrl().isEmpty()) {
                RequestCreator request = picasso.load(product.getImageUrl());
                request.fit();
                request.noFade();
                request.centerCrop();
                request.placeholder(R.drawable.pikbanner);
                request.error(R.drawable.pikbanner);
                request.into(shapeableImageView, null);
            } else {
                // Cancelling first stops a load started for this recycled view's previous product
                // from landing on it after the image is cleared.
                picasso.cancelRequest(shapeableImageView);
                shapeableImageView.setImageDrawable(null);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_template, viewGroup, false);
        // missingId is advanced before each lookup, so the exception always names the first child
        // that was not found.
        int missingId = R.id.product_image;
        ShapeableImageView shapeableImageView = (ShapeableImageView) ViewBindings.findChildViewById(inflate, R.id.product_image);
        if (shapeableImageView != null) {
            missingId = R.id.product_info;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.product_info);
            if (textView != null) {
                missingId = R.id.text_item_index;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.text_item_index);
                if (textView2 != null) {
                    return new PrimaryViewHolder(new ExecutorHolder((RelativeLayout) inflate, shapeableImageView, textView, textView2));
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
