/*
 * Holds an optional businessNumber in a public map and defines value equality over it. Two
 * instances are equal only when both have the key or both lack it, and the stored strings are
 * equal or both null. The key matches the one ActionPayBillsToVaricArgs puts into its Bundle.
 */
package payments.billing;

import java.util.HashMap;

public final class VaricFragmentArgs {
    public final HashMap values = new HashMap();

    public final String getBusinessNumber() {
        return (String) values.get("businessNumber");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || VaricFragmentArgs.class != obj.getClass()) {
            return false;
        }
        VaricFragmentArgs other = (VaricFragmentArgs) obj;
        HashMap values = this.values;
        boolean containsKey = values.containsKey("businessNumber");
        HashMap otherValues = other.values;
        if (containsKey != otherValues.containsKey("businessNumber")) {
            return false;
        }
        return getBusinessNumber() == null ? other.getBusinessNumber() == null : getBusinessNumber().equals(other.getBusinessNumber());
    }

    public final int hashCode() {
        // Example: an absent or null businessNumber hashes to 31 + 0 = 31. Equal instances read
        // the same value, so their hashes always match.
        return 31 + (getBusinessNumber() != null ? getBusinessNumber().hashCode() : 0);
    }

    public final String toString() {
        return "VARICFragmentArgs{businessNumber=" + getBusinessNumber() + "}";
    }
}
