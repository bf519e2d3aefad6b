/*
 * Navigation action from the merchant detail screen to the products screen, carrying a category, a
 * title and an isStore flag. The constructor stores all three in argsMap, with isStore fixed to
 * true. getArguments copies whichever keys are present into a Bundle as two strings and a boolean.
 * equals, hashCode and toString read the same keys through the getters.
 */
package app.booking;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvalio.banking.caramel.R;

import java.util.HashMap;

public final class ProductsActionArgs implements NavDirections {
  /**
   * Public raw map keyed "category", "isStore" and "title". The getters and getArguments read only
   * what it holds at call time.
   */
  public final HashMap argsMap = new HashMap();

  @SuppressWarnings("unchecked")
  public ProductsActionArgs(@NonNull String category, @NonNull String title) {
    if (category == null) {
      throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
    }
    this.argsMap.put("category", category);
    // isStore is not a parameter, so every instance built by this constructor carries true.
    this.argsMap.put("isStore", true);
    // Checked after the first two puts. A throw here still leaves no object for the caller to use.
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    this.argsMap.put("title", title);
  }

  @Override
  public int getActionId() {
    return R.id.actionMerchantDetailFragmentToProductsFragment;
  }

  @Override
  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each key is copied only if present, so a key removed from argsMap is simply absent from the
    // Bundle.
    if (argsMap.containsKey("category")) {
      String category = (String) argsMap.get("category");
      __result.putString("category", category);
    }
    if (argsMap.containsKey("isStore")) {
      // Unboxing cast: the stored value must be a Boolean, not null.
      boolean isStore = (boolean) argsMap.get("isStore");
      __result.putBoolean("isStore", isStore);
    }
    if (argsMap.containsKey("title")) {
      String title = (String) argsMap.get("title");
      __result.putString("title", title);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategory() {
    return (String) argsMap.get("category");
  }

  @SuppressWarnings("unchecked")
  public boolean isStore() {
    // Same unboxing as in getArguments. A missing "isStore" entry makes this throw
    // NullPointerException.
    return (boolean) argsMap.get("isStore");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTitle() {
    return (String) argsMap.get("title");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ProductsActionArgs that = (ProductsActionArgs) object;
    // Each key is checked for presence and then value, in turn, so an entry missing from only one
    // map makes the two unequal.
    if (argsMap.containsKey("category") != that.argsMap.containsKey("category")) {
      return false;
    }
    if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
      return false;
    }
    if (argsMap.containsKey("isStore") != that.argsMap.containsKey("isStore")) {
      return false;
    }
    if (isStore() != that.isStore()) {
      return false;
    }
    if (argsMap.containsKey("title") != that.argsMap.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    result = 31 * result + (isStore() ? 1 : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    // Example: category "7" (hash 55), isStore true and title "A" (hash 65) give 86, then 2667,
    // then 82742, and finally 82742 * 31 + action id = 2565002 + action id.
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionMerchantDetailFragmentToProductsFragment(actionId=2131361897){"
        + "category=" + getCategory()
        + ", isStore=" + isStore()
        + ", title=" + getTitle()
        + "}";
  }
}
