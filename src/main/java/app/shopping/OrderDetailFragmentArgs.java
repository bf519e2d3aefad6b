/*
 * Holds the order and orderId arguments in a map and gives them value semantics. Equality requires
 * the same keys present with equal values. hashCode and toString read the same getters.
 */
package app.shopping;

import com.galvalio.banking.caramel.core.model.Order;

import java.util.HashMap;

public final class OrderDetailFragmentArgs {
    public final HashMap values = new HashMap();

    public final Order getOrder() {
        return (Order) this.values.get("order");
    }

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
        OrderDetailFragmentArgs orderDetailFragmentArgs = (OrderDetailFragmentArgs) obj;
        HashMap hashMap = this.values;
        // Presence of each key is checked before its value, since getters return null both for a
        // missing key and for a stored null.
        if (hashMap.containsKey("order") != orderDetailFragmentArgs.values.containsKey("order")) {
            return false;
        }
        // Order equality falls to Order.equals, so two orders match only as far as that method
        // decides.
        if (getOrder() != null ? !getOrder().equals(orderDetailFragmentArgs.getOrder()) : orderDetailFragmentArgs.getOrder() != null) {
            return false;
        }
        if (hashMap.containsKey("orderId") != orderDetailFragmentArgs.values.containsKey("orderId")) {
            return false;
        }
        return getOrderId() != null ? getOrderId().equals(orderDetailFragmentArgs.getOrderId()) : orderDetailFragmentArgs.getOrderId() == null;
    }

    @Override
    public final int hashCode() {
        // Both values null gives (0 + 31) * 31 + 0 = 961.
        return (((getOrder() != null ? getOrder().hashCode() : 0) + 31) * 31) + (getOrderId() != null ? getOrderId().hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "OrderDetailFragmentArgs{order=" + getOrder() + ", orderId=" + getOrderId() + "}";
    }
}
