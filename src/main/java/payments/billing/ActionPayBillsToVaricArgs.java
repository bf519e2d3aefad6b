/*
 * Describes one navigation action that carries a single required businessNumber and turns it into
 * the Bundle the navigation library reads through getArguments. The value is kept in the public
 * values map under the same key the Bundle uses, which is also the key VaricFragmentArgs reads.
 * equals, hashCode and toString all read the value back through getBusinessNumber, so the key
 * string must match in every method.
 */
package payments.billing;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.util.BundleUtils;

public final class ActionPayBillsToVaricArgs implements NavDirections {
    public final HashMap values = new HashMap();

    public ActionPayBillsToVaricArgs(String businessNumber) {
        // A null value is refused here, so an instance starts with the key present and holding a
        // string.
        if (businessNumber == null) {
            throw new IllegalArgumentException("Argument \"businessNumber\" is marked as non-null but was passed a null value.");
        }
        values.put("businessNumber", businessNumber);
    }

    @Override
    public final int getActionId() {
        // hashCode and toString also use this constant, so a change here has to be made in all
        // three places.
        return 2131361934;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap values = this.values;
        // The guard leaves the Bundle empty instead of writing null when the key has been removed
        // from the public map.
        if (values.containsKey("businessNumber")) {
            bundle.putString("businessNumber", (String) values.get("businessNumber"));
        }
        return bundle;
    }

    public final String getBusinessNumber() {
        return (String) values.get("businessNumber");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            Class clazz = obj.getClass();
            if (ActionPayBillsToVaricArgs.class == clazz) {
                ActionPayBillsToVaricArgs other = (ActionPayBillsToVaricArgs) obj;
                // Key presence is compared first, so an absent key and a key holding null do not
                // count as equal.
                if (values.containsKey("businessNumber") != other.values.containsKey("businessNumber")) {
                    return false;
                }
                if (getBusinessNumber() != null ? !getBusinessNumber().equals(other.getBusinessNumber()) : other.getBusinessNumber() != null) {
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return BundleUtils.combineHash(31, getBusinessNumber() != null ? getBusinessNumber().hashCode() : 0, 31, 2131361934);
    }

    @Override
    public final String toString() {
        return "ActionPayBillsFragmentToVaricFragment(actionId=2131361934){businessNumber=" + getBusinessNumber() + "}";
    }
}
