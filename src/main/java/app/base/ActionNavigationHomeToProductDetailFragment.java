/*
 * Builds the navigation action to the product detail destination from a Product and a title
 * string. The constructor checks both and stores them in the arguments map. getArguments copies
 * them into a Bundle, the product as Parcelable or Serializable and the title as a String, and
 * getProduct and getTitle read them back. equals and hashCode compare both values. The fixed
 * action id appears in getActionId, hashCode and toString.
 */
package app.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.galvalio.banking.caramel.core.model.Product;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.util.BundleUtils;

public final class ActionNavigationHomeToProductDetailFragment implements NavDirections {
    public final HashMap arguments;

    public ActionNavigationHomeToProductDetailFragment(@NonNull Product product, @NonNull String title) {
        this.arguments = new HashMap();
        if (product == null) {
            throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("product", product);
        // The product is already in the map when a null title is rejected, but the exception stops
        // the half-filled instance from being returned.
        if (title == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("title", title);
    }

    // Navigation arguments
    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("product")) {
            Product product = (Product) this.arguments.get("product");
            // Storage follows what Product implements: Parcelable first, then Serializable. A null
            // product is stored as a null Parcelable.
            if (Parcelable.class.isAssignableFrom(Product.class) || product == null) {
                bundle.putParcelable("product", Parcelable.class.cast(product));
            } else {
                if (!Serializable.class.isAssignableFrom(Product.class)) {
                    // Reached only if Product is neither Parcelable nor Serializable, and only
                    // when getArguments() is called.
                    throw new UnsupportedOperationException(Product.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("product", Serializable.class.cast(product));
            }
        }
        // The title is a plain String, so it needs no type check.
        if (this.arguments.containsKey("title")) {
            bundle.putString("title", (String) this.arguments.get("title"));
        }
        return bundle;
    }

    // Navigation action id
    @Override
    public final int getActionId() {
        // Repeated in hashCode and toString; change all three together.
        return 2131361908;
    }

    @NonNull
    public final Product getProduct() {
        return (Product) this.arguments.get("product");
    }

    @NonNull
    public final String getTitle() {
        return (String) this.arguments.get("title");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionNavigationHomeToProductDetailFragment actionNavigationHomeToProductDetailFragment = (ActionNavigationHomeToProductDetailFragment) obj;
        // The product is checked first. A presence or value mismatch returns false at once, and
        // only after that does the title decide the result.
        if (this.arguments.containsKey("product") != actionNavigationHomeToProductDetailFragment.arguments.containsKey("product")) {
            return false;
        }
        if (getProduct() != null) {
            if (!getProduct().equals(actionNavigationHomeToProductDetailFragment.getProduct())) {
                return false;
            }
        } else if (actionNavigationHomeToProductDetailFragment.getProduct() != null) {
            return false;
        }
        if (this.arguments.containsKey("title") != actionNavigationHomeToProductDetailFragment.arguments.containsKey("title")) {
            return false;
        }
        // Two null titles count as equal; otherwise String.equals decides.
        if (getTitle() != null) {
            if (getTitle().equals(actionNavigationHomeToProductDetailFragment.getTitle())) {
                return true;
            }
        } else if (actionNavigationHomeToProductDetailFragment.getTitle() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The product hash (0 if null) seeds the value as (hash + 31) * 31, so a hash of 1 gives
        // 992. BundleUtils.combineHash then mixes that with the title hash and the action id.
        return BundleUtils.combineHash(((getProduct() != null ? getProduct().hashCode() : 0) + 31) * 31, getTitle() != null ? getTitle().hashCode() : 0, 31, 2131361908);
    }

    @Override
    public final String toString() {
        return "ActionNavigationHomeToProductDetailFragment(actionId=2131361908){product=" + getProduct() + ", title=" + getTitle() + "}";
    }
}
