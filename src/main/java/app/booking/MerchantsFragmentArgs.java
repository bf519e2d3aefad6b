/*
 * Holds the category and title handed to the merchants list screen in a public map, and compares,
 * hashes and prints instances by those two values. No member here fills the map, so values arrive
 * only through writes to argsMap.
 */
package app.booking;

import androidx.annotation.NonNull;

import java.util.HashMap;

/**
 * Args class of MerchantsFragment.
 */
public final class MerchantsFragmentArgs {
  public final HashMap argsMap = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCategory() {
    // Returns null when the key is absent, since the cast passes null through.
    return (String) argsMap.get("category");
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
    MerchantsFragmentArgs that = (MerchantsFragmentArgs) object;
    // Presence is compared before the value, so an absent key and a key mapped to null stay
    // unequal.
    if (argsMap.containsKey("category") != that.argsMap.containsKey("category")) {
      return false;
    }
    if (getCategory() != null ? !getCategory().equals(that.getCategory()) : that.getCategory() != null) {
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
    // Example: category "7" (hash 55) and title "A" (hash 65) give 31 + 55 = 86, then 86 * 31 + 65
    // = 2731.
    result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MerchantsFragmentArgs{"
        + "category=" + getCategory()
        + ", title=" + getTitle()
        + "}";
  }
}
