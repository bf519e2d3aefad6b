/*
 * Holds the business handed into the merchant detail screen in a public map, and compares, hashes
 * and prints instances by that one value. The class declares no constructor or setter, so the map
 * is filled only by writes to argsMap.
 */
package app.booking;

import androidx.annotation.NonNull;

import com.galvalio.banking.caramel.core.model.Business;

import java.util.HashMap;

/**
 * Args class of MerchantDetailFragment.
 */
public final class MerchantDetailArgs {
  public final HashMap argsMap = new HashMap();

  @SuppressWarnings("unchecked")
  @NonNull
  public Business getBusiness() {
    // With no "business" entry this returns null, since the cast lets null through.
    return (Business) argsMap.get("business");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    MerchantDetailArgs that = (MerchantDetailArgs) object;
    // Key presence is checked first, so a key mapped to null never equals a missing key.
    if (argsMap.containsKey("business") != that.argsMap.containsKey("business")) {
      return false;
    }
    if (getBusiness() != null ? !getBusiness().equals(that.getBusiness()) : that.getBusiness() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // No action id is mixed in here. A null business hashes to 31 * 1 + 0 = 31.
    result = 31 * result + (getBusiness() != null ? getBusiness().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MerchantDetailFragmentArgs{"
        + "business=" + getBusiness()
        + "}";
  }
}
