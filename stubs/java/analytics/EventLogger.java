package analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the measurement SDK's event logger (play-services-measurement, not on the class
 * path): the service it belongs to and the one call CallbackHolder makes, which here writes the
 * event to the Android log.
 */
public class EventLogger {
    public Object service;

    public EventLogger(Object service) {
        this.service = service;
    }

    public void logEvent(String origin, String name, Bundle params, boolean fromApp, boolean checked,
                         long timestampMillis) {
        Log.v("EventLogger", origin + " " + name + " " + params + " at " + timestampMillis);
    }
}
