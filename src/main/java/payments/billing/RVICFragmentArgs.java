/*
 * Holds an optional billerId in a public map and gives it value semantics. Two instances are equal
 * only when both have the key or both lack it, and the stored strings are equal or both null.
 */
package payments.billing;

import java.util.HashMap;

public final class RVICFragmentArgs {
    public final HashMap values = new HashMap();

    public final String getBillerId() {
        return (String) values.get("billerId");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || RVICFragmentArgs.class != obj.getClass()) {
            return false;
        }
        RVICFragmentArgs other = (RVICFragmentArgs) obj;
        HashMap values = this.values;
        boolean containsKey = values.containsKey("billerId");
        HashMap otherValues = other.values;
        if (containsKey != otherValues.containsKey("billerId")) {
            return false;
        }
        return getBillerId() == null ? other.getBillerId() == null : getBillerId().equals(other.getBillerId());
    }

    public final int hashCode() {
        // Example: an absent or null billerId hashes to 31 + 0 = 31. Since the value is read
        // through getBillerId, equal instances always share a hash.
        return 31 + (getBillerId() != null ? getBillerId().hashCode() : 0);
    }

    public final String toString() {
        return "RVICFragmentArgs{billerId=" + getBillerId() + "}";
    }
}
