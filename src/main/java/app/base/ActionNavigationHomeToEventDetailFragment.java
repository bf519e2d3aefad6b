/*
 * Carries one Event to the event detail destination as a NavDirections object. The constructor
 * refuses null and stores the event in the arguments map. getArguments turns that map into a
 * Bundle, choosing Parcelable or Serializable storage by what Event implements, and getEvent
 * returns the stored value. equals, hashCode and toString read the same map and the fixed id, so
 * equal events give equal actions.
 */
package app.base;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.galvalio.banking.caramel.core.model.Event;

import java.io.Serializable;
import java.util.HashMap;

import androidx.navigation.NavDirections;
import app.util.BundleUtils;

public final class ActionNavigationHomeToEventDetailFragment implements NavDirections {
    public final HashMap arguments;

    public ActionNavigationHomeToEventDetailFragment(@NonNull Event event) {
        this.arguments = new HashMap();
        if (event == null) {
            throw new IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("event", event);
    }

    // Navigation arguments
    @Override
    @NonNull
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("event")) {
            Event event = (Event) this.arguments.get("event");
            // The class check decides at runtime: Parcelable storage if Event implements it,
            // otherwise Serializable, otherwise the exception below. A null event is stored as a
            // null Parcelable.
            if (Parcelable.class.isAssignableFrom(Event.class) || event == null) {
                bundle.putParcelable("event", Parcelable.class.cast(event));
            } else {
                if (!Serializable.class.isAssignableFrom(Event.class)) {
                    // Reached only if Event is neither Parcelable nor Serializable, and only when
                    // getArguments() is called.
                    throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("event", Serializable.class.cast(event));
            }
        }
        return bundle;
    }

    // Navigation action id
    @Override
    public final int getActionId() {
        // This fixed id is repeated in hashCode and toString; keep the three in step.
        return 2131361906;
    }

    @NonNull
    public final Event getEvent() {
        return (Event) this.arguments.get("event");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionNavigationHomeToEventDetailFragment actionNavigationHomeToEventDetailFragment = (ActionNavigationHomeToEventDetailFragment) obj;
        // Differing key presence makes the actions unequal before any value is compared.
        if (this.arguments.containsKey("event") != actionNavigationHomeToEventDetailFragment.arguments.containsKey("event")) {
            return false;
        }
        if (getEvent() != null) {
            if (getEvent().equals(actionNavigationHomeToEventDetailFragment.getEvent())) {
                return true;
            }
        } else if (actionNavigationHomeToEventDetailFragment.getEvent() == null) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A null event contributes 0. The event hash and the action id are passed to
        // BundleUtils.combineHash.
        return BundleUtils.combineHash(31, getEvent() != null ? getEvent().hashCode() : 0, 31, 2131361906);
    }

    @Override
    public final String toString() {
        return "ActionNavigationHomeToEventDetailFragment(actionId=2131361906){event=" + getEvent() + "}";
    }
}
