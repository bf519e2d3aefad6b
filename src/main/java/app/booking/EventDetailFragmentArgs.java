/*
 * Keeps a fragment's arguments in an untyped map, where only the "event" entry has meaning. Two
 * holders are equal when both have the key or both lack it, and their Event values are equal or
 * both null. hashCode and toString read the same single value.
 */
package app.booking;

import com.galvalio.banking.caramel.core.model.Event;

import java.util.HashMap;

public final class EventDetailFragmentArgs {
    /**
     * Starts empty, so getEvent returns null until an "event" entry is put into this map.
     */
    public final HashMap arguments;

    public EventDetailFragmentArgs() {
        this.arguments = new HashMap();
    }

    @SuppressWarnings("unchecked")
    public Event getEvent() {
        return (Event) this.arguments.get("event");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            EventDetailFragmentArgs that = (EventDetailFragmentArgs) object;
            // Key presence is compared first. A holder with "event" mapped to null is therefore
            // not equal to one without the key, although both return null from getEvent.
            if (this.arguments.containsKey("event") != that.arguments.containsKey("event")) {
                return false;
            } else {
                if (this.getEvent() != null) {
                    return this.getEvent().equals(that.getEvent());
                } else {
                    return that.getEvent() == null;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Both a missing event and a null event hash to 31 * 1 + 0 = 31.
        result = 31 * result + (this.getEvent() != null ? this.getEvent().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EventDetailFragmentArgs{event=" + this.getEvent() + "}";
    }
}
