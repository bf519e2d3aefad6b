/*
 * Fills a cart row from the product field, which must be assigned before bind runs. bind works out
 * the subtotal as quantity times price. It writes the title, the price and an optional note into
 * the detail view, and the labelled subtotal into the quantity view.
 */
package app.shopping.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvalio.banking.caramel.core.model.Product;

import java.text.NumberFormat;
import java.util.Locale;

import ui.dialog.ProductItemBinding;

/**
 * ViewHolder for a cart row showing the product details and its subtotal.
 */
public final class CartItemViewHolder extends RecyclerView.ViewHolder {
    public Product product;
    /**
     * Recomputed on every bind, so a recycled row never shows the previous product's subtotal.
     */
    public int subtotal = 0;
    public final ProductItemBinding binding;

    public final void bind() {
        int price = product.getPrice();
        // Integer product: quantity 3 at price 1500 gives 4500, which NumberFormat shows as
        // "4,500" in an English default locale.
        subtotal = product.getQuantity() * price;
        // Populate txvw.
        Locale locale = Locale.ENGLISH;
        Object value = binding.detail;
        TextView textView = (TextView) value;
        StringBuilder sb = new StringBuilder();
        sb.append(product.getTitle());
        sb.append('\n');
        sb.append(textView.getContext().getString(2132017596));
        sb.append(' ');
        String string = NumberFormat.getInstance().format(product.getPrice());
        sb.append(string);
        if (product.getNote() != null && !product.getNote().isEmpty()) {
            CharSequence characterSequence = '\n' + textView.getContext().getString(2132017525) + ' ' + product.getNote();
            sb.append(characterSequence);
        }
        textView.setText(sb.toString());
        value = binding.quantity;
        TextView totalView = (TextView) value;
        StringBuilder sb2 = new StringBuilder();
        sb2.append(textView.getContext().getString(2132017283));
        sb2.append(' ');
        sb2.append(NumberFormat.getInstance().format(subtotal));
        totalView.setText(sb2.toString());
    }

    public CartItemViewHolder(ProductItemBinding binding) {
        super((RelativeLayout) binding.root);
        this.binding = binding;
    }
}
