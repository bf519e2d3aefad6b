/*
 * Describes the navigation action from the products screen to the product detail screen, with the
 * product and a title as its arguments. The constructor rejects null values. getArguments turns
 * the map into a Bundle, storing the product as Parcelable or Serializable according to which
 * interface Product implements. equals, hashCode and toString cover both arguments and the action
 * id.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.Product;

import app.util.BundleUtils;

import java.io.Serializable;
import java.util.HashMap;

public final class ProductsFragmentToProductDetailDirections implements NavDirections {
  /**
   * Holds the product and title keys. The map is public, so its entries can change after
   * construction.
   */
  public final HashMap arguments = new HashMap();

  public ProductsFragmentToProductDetailDirections(Product product, String title) {
    // A null title throws only after the product has been stored, but the half-built object is
    // never returned.
    if (product == null) {
      throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("product", product);
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("title", title);
  }

  @Override
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("product")) {
      Product product = (Product) arguments.get("product");
      // Parcelable is tried first, and a null product also takes this branch as a null parcelable.
      // Serializable comes next, and any other type throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(Product.class) || product == null) {
        __result.putParcelable("product", Parcelable.class.cast(product));
      } else if (Serializable.class.isAssignableFrom(Product.class)) {
        __result.putSerializable("product", Serializable.class.cast(product));
      } else {
        throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    return __result;
  }

  @Override
  public int getActionId() {
    return R.id.action_productsFragment_to_productDetailFragment;
  }

  public Product getProduct() {
    return (Product) arguments.get("product");
  }

  public String getTitle() {
    return (String) arguments.get("title");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProductsFragmentToProductDetailDirections that = (ProductsFragmentToProductDetailDirections) object;
    if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
      return false;
    }
    // Products compare through Product.equals, so equality is only as strict as that method.
    if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // combineHash receives the product hash plus 31, times 31, then the title hash, 31 and the
    // action id; BundleUtils decides how these are mixed.
    return BundleUtils.combineHash(((getProduct() != null ? getProduct().hashCode() : 0) + 31) * 31,
        getTitle() != null ? getTitle().hashCode() : 0, 31, getActionId());
  }

  @Override
  public String toString() {
    return "ActionProductsFragmentToProductDetailFragment(actionId=" + getActionId() + "){"
        + "product=" + getProduct()
        + ", title=" + getTitle()
        + "}";
  }
}
