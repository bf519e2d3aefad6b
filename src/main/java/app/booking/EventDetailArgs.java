/*
 * Carries one Event as the navigation action from the events list to the event detail screen. The
 * constructor puts the event into argsMap. getArguments turns that entry into a Bundle, choosing
 * putParcelable or putSerializable from the interfaces Event implements. Equality, hashing and
 * printing go through getEvent.
 */
package app.booking;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.Event;

import java.io.Serializable;
import java.util.HashMap;

public final class EventDetailArgs implements NavDirections {
  /**
   * Public raw map under the key "event". Any writer can replace or remove the entry the getters
   * and getArguments read.
   */
  public final HashMap argsMap = new HashMap();

  @SuppressWarnings("unchecked")
  public EventDetailArgs(@NonNull Event event) {
    // Fails fast on null, so an instance built here always starts with a non-null event.
    if (event == null) {
      throw new IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.");
    }
    this.argsMap.put("event", event);
  }

  @Override
  public int getActionId() {
    return R.id.actionEventsFragmentToEventDetailFragment;
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (argsMap.containsKey("event")) {
      Event event = (Event) argsMap.get("event");
      // Parcelable is preferred over Serializable. A null event, reachable only by editing
      // argsMap, is also stored with putParcelable.
      if (Parcelable.class.isAssignableFrom(Event.class) || event == null) {
        __result.putParcelable("event", Parcelable.class.cast(event));
      } else if (Serializable.class.isAssignableFrom(Event.class)) {
        __result.putSerializable("event", Serializable.class.cast(event));
      } else {
        // Thrown lazily, on the first getArguments call, when Event implements neither interface.
        throw new UnsupportedOperationException(Event.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Event getEvent() {
    return (Event) argsMap.get("event");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    EventDetailArgs that = (EventDetailArgs) object;
    if (argsMap.containsKey("event") != that.argsMap.containsKey("event")) {
      return false;
    }
    // Treats two missing events as equal. Otherwise Event.equals decides.
    if (getEvent() != null ? !getEvent().equals(that.getEvent()) : that.getEvent() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The event hash is folded in before the action id. For example, an event hashing to 7 gives
    // (31 + 7) * 31 + action id = 1178 + action id.
    result = 31 * result + (getEvent() != null ? getEvent().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionEventsFragmentToEventDetailFragment(actionId=2131361884){"
        + "event=" + getEvent()
        + "}";
  }
}
