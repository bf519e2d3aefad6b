/*
 * Wraps one Business as a navigation action. The constructor rejects null and stores the business
 * under "business" in the arguments map. getArguments copies that entry into a Bundle, and
 * getActionId supplies the fixed id that NavController.navigate pairs with it. getBusiness reads
 * the same map entry back. equals, hashCode and toString are all derived from that map and the
 * constant id, so two instances holding equal businesses are interchangeable.
 */
package app.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.galvalio.banking.caramel.core.model.Business;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.util.BundleUtils;

public final class ActionNavigationHomeToBusinessDetailFragment implements NavDirections {
    /**
     * Keyed by argument name. getArguments copies only the keys present here, so an absent key
     * leaves the Bundle without that entry.
     */
    public final HashMap arguments;

    public ActionNavigationHomeToBusinessDetailFragment(@NonNull Business business) {
        this.arguments = new HashMap();
        if (business == null) {
            throw new IllegalArgumentException("Argument \"business\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("business", business);
    }

    // Navigation arguments
    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("business")) {
            Business business = (Business) this.arguments.get("business");
            // Parcelable storage is chosen when Business implements it. A null value also lands
            // here because casting null to Parcelable never fails, which gives a null bundle
            // entry.
            if (Parcelable.class.isAssignableFrom(Business.class) || business == null) {
                bundle.putParcelable("business", Parcelable.class.cast(business));
            } else {
                if (!Serializable.class.isAssignableFrom(Business.class)) {
                    // Reached only if Business is neither Parcelable nor Serializable, and only
                    // when getArguments() is called.
                    throw new UnsupportedOperationException(Business.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("business", Serializable.class.cast(business));
            }
        }
        return bundle;
    }

    // Navigation action id
    @Override
    public final int getActionId() {
        // The same constant appears in hashCode and toString, so all three must change together.
        return 2131361904;
    }

    @NonNull
    public final Business getBusiness() {
        return (Business) this.arguments.get("business");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionNavigationHomeToBusinessDetailFragment actionNavigationHomeToBusinessDetailFragment = (ActionNavigationHomeToBusinessDetailFragment) obj;
        // Instances match when the "business" key is present in both or neither, and the values
        // are both null or equal by Business.equals.
        if (this.arguments.containsKey("business") != actionNavigationHomeToBusinessDetailFragment.arguments.containsKey("business")) {
            return false;
        }
        if (getBusiness() != null) {
            if (getBusiness().equals(actionNavigationHomeToBusinessDetailFragment.getBusiness())) {
                return true;
            }
        } else if (actionNavigationHomeToBusinessDetailFragment.getBusiness() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null business contributes 0, and the action id is folded in through
        // BundleUtils.combineHash. This keeps the hash consistent with equals, which compares only
        // the business.
        return BundleUtils.combineHash(31, getBusiness() != null ? getBusiness().hashCode() : 0, 31, 2131361904);
    }

    @Override
    public final String toString() {
        return "ActionNavigationHomeToBusinessDetailFragment(actionId=2131361904){business=" + getBusiness() + "}";
    }
}
