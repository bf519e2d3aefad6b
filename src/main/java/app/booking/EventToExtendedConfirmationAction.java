/*
 * Describes navigation from the event detail screen to the extended confirmation, carrying one map
 * under the key "params". The constructor rejects null. getArguments places the map in a Bundle,
 * and getActionId names the events-to-confirmation action. equals compares only the maps, while
 * hashCode also mixes in the action id.
 */
package app.booking;

import android.os.Bundle;
import android.os.Parcelable;

import com.galvalio.banking.caramel.R;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;

public final class EventToExtendedConfirmationAction implements NavDirections {
    /**
     * Holds a single entry, "params", which is the same map object that was passed to the
     * constructor.
     */
    public final HashMap arguments;

    public EventToExtendedConfirmationAction(HashMap params) {
        this.arguments = new HashMap();
        // Null is rejected here, so an instance built through this constructor starts with a
        // non-null map under "params".
        if (params == null) {
            throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("params", params);
        }

    }

    public HashMap getParams() {
        return (HashMap) this.arguments.get("params");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("params")) {
            HashMap params = (HashMap) this.arguments.get("params");
            // HashMap is not Parcelable, so this branch runs only for a null value, stored as a
            // null parcelable.
            if (Parcelable.class.isAssignableFrom(HashMap.class) || params == null) {
                __result.putParcelable("params", Parcelable.class.cast(params));
            } else if (Serializable.class.isAssignableFrom(HashMap.class)) {
                __result.putSerializable("params", Serializable.class.cast(params));
            } else {
                throw new UnsupportedOperationException(HashMap.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }

        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_events_to_confirmation;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            EventToExtendedConfirmationAction that = (EventToExtendedConfirmationAction) object;
            if (this.arguments.containsKey("params") != that.arguments.containsKey("params")) {
                return false;
            } else {
                if (this.getParams() != null) {
                    return this.getParams().equals(that.getParams());
                } else {
                    return that.getParams() == null;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // For example, null params give 31 * (31 * 1 + 0) + actionId = 961 + actionId.
        result = 31 * result + (this.getParams() != null ? this.getParams().hashCode() : 0);
        result = 31 * result + this.getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionEventDetailFragmentToExtendedConfirmationFragment(actionId=" + this.getActionId() + "){params=" + this.getParams() + "}";
    }
}
