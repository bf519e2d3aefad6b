/*
 * Holds the arguments for the navigation action whose id getActionId returns. A non-null Order and
 * order id are validated at construction and stored in a shared map. getArguments turns that map
 * into a Bundle, putting the order as a Parcelable or Serializable and the id as a String. The
 * getters, equals, hashCode and toString all read that map, so equality follows its keys and
 * values.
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

public final class ActionOrdersFragmentToParcelDetailFragment implements NavDirections {
    /**
     * Keys are "order" and "orderId". The map is public and mutable, so the methods below test
     * containsKey instead of assuming both entries survive.
     */
    public final HashMap arguments;

    /**
     * A null order throws first, before the id is looked at. Both values must be non-null for
     * construction to finish.
     */
    public ActionOrdersFragmentToParcelDetailFragment(Order order, String orderId) {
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
        return R.id.action_ordersFragment_to_parcelDetailFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("order")) {
            Order order = (Order) this.arguments.get("order");
            Class cls = Order.class;
            // Order.class decides the branch, not the instance, so the result is fixed for all
            // calls. A null order is cast and put as a Parcelable.
            if (Parcelable.class.isAssignableFrom(cls) || order == null) {
                bundle.putParcelable("order", Parcelable.class.cast(order));
            } else if (Serializable.class.isAssignableFrom(cls)) {
                bundle.putSerializable("order", Serializable.class.cast(order));
            } else {
                // Reached only when Order is neither Parcelable nor Serializable, in which case
                // every call with an "order" key fails.
                throw new UnsupportedOperationException(Order.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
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
        ActionOrdersFragmentToParcelDetailFragment actionOrdersFragmentToParcelDetailFragment = (ActionOrdersFragmentToParcelDetailFragment) obj;
        if (this.arguments.containsKey("order") != actionOrdersFragmentToParcelDetailFragment.arguments.containsKey("order")) {
            return false;
        }
        // Uses Order.equals; null matches only null.
        if (getOrder() == null ? actionOrdersFragmentToParcelDetailFragment.getOrder() != null : !getOrder().equals(actionOrdersFragmentToParcelDetailFragment.getOrder())) {
            return false;
        }
        if (this.arguments.containsKey("orderId") != actionOrdersFragmentToParcelDetailFragment.arguments.containsKey("orderId")) {
            return false;
        }
        // Equal ids, or both null, make the objects equal.
        if (getOrderId() == null ? actionOrdersFragmentToParcelDetailFragment.getOrderId() == null : getOrderId().equals(actionOrdersFragmentToParcelDetailFragment.getOrderId())) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The first argument is (orderHash + 31) * 31, where orderHash is 0 for a null order. For
        // example, that gives 961; the id's hash, 31 and the action id follow.
        return BundleUtils.combineHash(((getOrder() != null ? getOrder().hashCode() : 0) + 31) * 31,
                getOrderId() != null ? getOrderId().hashCode() : 0, 31, getActionId());
    }

    public String toString() {
        return "ActionOrdersFragmentToParcelDetailFragment(actionId=" + getActionId() + "){order=" + getOrder() + ", orderId=" + getOrderId() + "}";
    }
}
