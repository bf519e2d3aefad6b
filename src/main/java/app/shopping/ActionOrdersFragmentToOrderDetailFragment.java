/*
 * Holds the arguments for the navigation action whose id getActionId returns: a required Order and
 * order id are checked and stored in a map when the object is built. getArguments later copies
 * them into a Bundle for the navigation framework. The same map is what the getters, equals,
 * hashCode and toString all read. Two instances are equal when they hold the same keys, an equal
 * order and an equal id.
 */
package app.shopping;

import android.os.Bundle;
import android.os.Parcelable;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.Order;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.util.BundleUtils;

public final class ActionOrdersFragmentToOrderDetailFragment implements NavDirections {
    /**
     * Keyed by "order" and "orderId". Because it is public and mutable, keys can be added or
     * removed after construction, so the readers below check containsKey rather than assume both
     * keys are present.
     */
    public final HashMap arguments;

    /**
     * The order is checked before the id, so when both are null the exception names "order". A
     * constructor call only returns normally when both values are non-null.
     */
    public ActionOrdersFragmentToOrderDetailFragment(Order order, String orderId) {
        this.arguments = new HashMap();
        if (order != null) {
            this.arguments.put("order", order);
            if (orderId != null) {
                this.arguments.put("orderId", orderId);
                return;
            }
            throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"order\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_ordersFragment_to_orderDetailFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("order")) {
            Order order = (Order) this.arguments.get("order");
            Class cls = Order.class;
            // The branch is chosen from the declared class Order, not from the runtime object, so
            // every call takes the same path. A null order also goes through putParcelable,
            // because casting null succeeds.
            if (Parcelable.class.isAssignableFrom(cls) || order == null) {
                bundle.putParcelable("order", Parcelable.class.cast(order));
            } else if (Serializable.class.isAssignableFrom(cls)) {
                bundle.putSerializable("order", Serializable.class.cast(order));
            } else {
                throw new UnsupportedOperationException(Order.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        // The id is stored as a plain String under the same key name the map uses.
        if (this.arguments.containsKey("orderId")) {
            bundle.putString("orderId", (String) this.arguments.get("orderId"));
        }
        return bundle;
    }

    public Order getOrder() {
        return (Order) this.arguments.get("order");
    }

    public String getOrderId() {
        return (String) this.arguments.get("orderId");
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionOrdersFragmentToOrderDetailFragment actionOrdersFragmentToOrderDetailFragment = (ActionOrdersFragmentToOrderDetailFragment) obj;
        if (this.arguments.containsKey("order") != actionOrdersFragmentToOrderDetailFragment.arguments.containsKey("order")) {
            return false;
        }
        // Orders are compared with Order.equals, and two null orders count as equal.
        if (getOrder() == null ? actionOrdersFragmentToOrderDetailFragment.getOrder() != null : !getOrder().equals(actionOrdersFragmentToOrderDetailFragment.getOrder())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != actionOrdersFragmentToOrderDetailFragment.arguments.containsKey("orderId")) {
            return false;
        }
        // Ids are compared by value, with two nulls counting as equal. Any other outcome falls
        // through to false.
        if (getOrderId() == null ? actionOrdersFragmentToOrderDetailFragment.getOrderId() == null : getOrderId().equals(actionOrdersFragmentToOrderDetailFragment.getOrderId())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The order's hash, or 0 when it is null, becomes (h + 31) * 31 before it is handed to
        // combineHash with the id hash, 31 and the action id. For example, a null order gives 961
        // as the first argument.
        return BundleUtils.combineHash(((getOrder() != null ? getOrder().hashCode() : 0) + 31) * 31,
                getOrderId() != null ? getOrderId().hashCode() : 0, 31, getActionId());
    }

    public String toString() {
        return "ActionOrdersFragmentToOrderDetailFragment(actionId=" + getActionId() + "){order=" + getOrder() + ", orderId=" + getOrderId() + "}";
    }
}
