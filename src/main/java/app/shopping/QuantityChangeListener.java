/*
 * Applies the quantity chosen in the picker sheet to the product detail screen: the label text,
 * the product and the fragment's own quantity state.
 */
package app.shopping;

import android.widget.TextView;

import app.base.NumberSelectListener;

import com.galvalio.banking.caramel.ui.fragments.shopping.ProductDetailFragment;

public final class QuantityChangeListener implements NumberSelectListener {
   public final ProductDetailFragment fragment;

   public QuantityChangeListener(ProductDetailFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onNumberSelected(int quantity) {
      ProductDetailFragment fragment = this.fragment;
      ((TextView) fragment.binding.quantityPicker.valueText).setText(String.valueOf(quantity));
      fragment.product.setQuantity(quantity);
      // Runs after the product is updated, so the fragment sees the product and the label already
      // holding the new value.
      fragment.updateQuantity(quantity);
   }
}
