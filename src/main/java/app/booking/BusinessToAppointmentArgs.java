/*
 * Carries one Business as the navigation action from the merchant detail screen to the appointment
 * screen. The constructor stores the business in argsMap. getArguments later packs that map into a
 * Bundle, picking Parcelable or Serializable by what Business implements. equals, hashCode and
 * toString all read the value back through getBusiness.
 */
package app.booking;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.Business;

import java.io.Serializable;
import java.util.HashMap;

public final class BusinessToAppointmentArgs implements NavDirections {
  /**
   * Raw map keyed by argument name. It is public, so code outside the constructor can add or
   * remove the "business" entry that every other method reads.
   */
  public final HashMap argsMap = new HashMap();

  @SuppressWarnings("unchecked")
  public BusinessToAppointmentArgs(@NonNull Business business) {
    // Rejected here so the stored value starts non-null. The null branch in getArguments is then
    // reached only if argsMap is changed from outside.
    if (business == null) {
      throw new IllegalArgumentException("Argument \"business\" is marked as non-null but was passed a null value.");
    }
    this.argsMap.put("business", business);
  }

  @Override
  public int getActionId() {
    return R.id.actionMerchantDetailFragmentToAppointmentFragment;
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (argsMap.containsKey("business")) {
      Business business = (Business) argsMap.get("business");
      // The type check comes first, so a Parcelable Business is always written with putParcelable.
      // A null value also takes this branch, because putParcelable accepts null.
      if (Parcelable.class.isAssignableFrom(Business.class) || business == null) {
        __result.putParcelable("business", Parcelable.class.cast(business));
      } else if (Serializable.class.isAssignableFrom(Business.class)) {
        __result.putSerializable("business", Serializable.class.cast(business));
      } else {
        // Reached only when Business is neither Parcelable nor Serializable, so that failure shows
        // when the Bundle is built, not at construction.
        throw new UnsupportedOperationException(Business.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Business getBusiness() {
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
    BusinessToAppointmentArgs that = (BusinessToAppointmentArgs) object;
    if (argsMap.containsKey("business") != that.argsMap.containsKey("business")) {
      return false;
    }
    // Null-aware comparison: two null values count as equal, and otherwise Business.equals
    // decides.
    if (getBusiness() != null ? !getBusiness().equals(that.getBusiness()) : that.getBusiness() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a null business gives 31 * 1 + 0 = 31, then 31 * 31 + the action id = 961 + the
    // action id. equals ignores the action id, which is the same for every instance of this class.
    result = 31 * result + (getBusiness() != null ? getBusiness().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionMerchantDetailFragmentToAppointmentFragment(actionId=2131361896){"
        + "business=" + getBusiness()
        + "}";
  }
}
