/*
 * Navigation direction that carries the airtime request map to the confirmation step under the
 * single key "params". The constructor rejects a null map, getActionId returns a fixed id, and
 * getArguments packs the map into a Bundle. Equality and hashing depend only on the stored map, so
 * two directions built from equal maps compare equal.
 */
package app.transfers;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

import app.util.BundleUtils;

public final class AirtimeToConfirmArgs implements NavDirections {
    /**
     * Holds only the "params" entry, which the constructor puts.
     */
    public final HashMap arguments = new HashMap();

    public AirtimeToConfirmArgs(HashMap hashMap) {
        if (hashMap != null) {
            this.arguments.put("params", hashMap);
            return;
        }
        throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
    }

    public final HashMap getParams() {
        return (HashMap) this.arguments.get("params");
    }

    @Override
    public final int getActionId() {
        return 2131361858;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The constructor always puts "params", so this branch always runs.
        if (this.arguments.containsKey("params")) {
            Serializable serializable = (HashMap) this.arguments.get("params");
            // HashMap does not implement Parcelable and the stored map is never null, so this test
            // is false and the map goes in through putSerializable.
            if (Parcelable.class.isAssignableFrom(HashMap.class) || serializable == null) {
                bundle.putParcelable("params", Parcelable.class.cast(serializable));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                bundle.putSerializable("params", Serializable.class.cast(serializable));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AirtimeToConfirmArgs.class != obj.getClass()) {
            return false;
        }
        AirtimeToConfirmArgs airtimeFragmentToConfirmFragmentArgs = (AirtimeToConfirmArgs) obj;
        if (this.arguments.containsKey("params") != airtimeFragmentToConfirmFragmentArgs.arguments.containsKey("params")) {
            return false;
        }
        // Compares with HashMap.equals, so maps with the same entries match even if they are
        // different instances.
        if (getParams() == null ? airtimeFragmentToConfirmFragmentArgs.getParams() == null : getParams().equals(airtimeFragmentToConfirmFragmentArgs.getParams())) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines 31, the map's hash (0 when null), 31 and the fixed action id through
        // BundleUtils.combineHash.
        return (((BundleUtils.combineHash(31, getParams() != null ? getParams().hashCode() : 0, 31, 2131361858))));
    }

    @Override
    public final String toString() {
        return "ActionAirtimeFragmentToConfirmFragment(actionId=2131361858){params=" + getParams() + "}";
    }
}
