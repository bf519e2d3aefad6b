/*
 * Holds the orderId argument in a map and gives it value semantics through equals, hashCode and
 * toString. Presence of the key counts toward equality.
 */
package app.shopping;

import java.util.HashMap;

public final class OrderTrackingFragmentArgs {
    public final HashMap values = new HashMap();

    public final String getOrderId() {
        return (String) this.values.get("orderId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        OrderTrackingFragmentArgs orderTrackingFragmentArgs = (OrderTrackingFragmentArgs) obj;
        // A missing key and a key mapped to null compare as different, although getOrderId returns
        // null for both.
        if (this.values.containsKey("orderId") != orderTrackingFragmentArgs.values.containsKey("orderId")) {
            return false;
        }
        return getOrderId() != null ? getOrderId().equals(orderTrackingFragmentArgs.getOrderId()) : orderTrackingFragmentArgs.getOrderId() == null;
    }

    @Override
    public final int hashCode() {
        // With a null id the hash is 31 + 0 = 31.
        return 31 + (getOrderId() != null ? getOrderId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "OrderTrackingFragmentArgs{orderId=" + getOrderId() + "}";
    }
}
