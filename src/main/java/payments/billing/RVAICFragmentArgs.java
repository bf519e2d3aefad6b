/*
 * Holds an optional billerId in a public map and defines value equality over it. Two instances
 * match only when both have the key or both lack it, and the stored strings are equal or both
 * null.
 */
package payments.billing;

import java.util.HashMap;

public final class RVAICFragmentArgs {
    public final HashMap values = new HashMap();

    public final String getBillerId() {
        return (String) values.get("billerId");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RVAICFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RVAICFragmentArgs other = (RVAICFragmentArgs) obj;
        HashMap values = this.values;
        boolean containsKey = values.containsKey("billerId");
        HashMap otherValues = other.values;
        if (containsKey != otherValues.containsKey("billerId")) {
            return false;
        }
        return getBillerId() == null ? other.getBillerId() == null : getBillerId().equals(other.getBillerId());
    }

    public final int hashCode() {
        // Example: an absent or null billerId gives 31 + 0 = 31. Equal instances read the same
        // value through getBillerId, so they always get the same hash.
        return 31 + (getBillerId() != null ? getBillerId().hashCode() : 0);
    }

    public final String toString() {
        return "RVAICFragmentArgs{billerId=" + getBillerId() + "}";
    }
}
