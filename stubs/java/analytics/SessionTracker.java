package analytics;

import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the measurement SDK's session tracker (play-services-measurement, not on the class
 * path): its service, its preferences, and the event sink the session start writes to (here the
 * Android log).
 */
public class SessionTracker extends LogSource {
    public Object service;
    private final SessionPrefs prefs = new SessionPrefs();
    private final Events events = new Events();

    public SessionTracker(Object service) {
        this.service = service;
    }

    /** The SDK checks it runs on its worker thread; nothing here runs on another one. */
    public void checkOnWorkerThread() {
    }

    /** The SDK loads its state first; the stand-in keeps it in memory. */
    public void prepare() {
    }

    public SessionPrefs prefs() {
        return this.prefs;
    }

    public Events events() {
        return this.events;
    }

    /** Where user properties and events go. */
    public static final class Events {
        public void setProperty(long timestampMillis, Object value, String origin, String name) {
            Log.v("SessionTracker", "property " + origin + " " + name + "=" + value);
        }

        public void trackEvent(long timestampMillis, Bundle params, String origin, String name) {
            Log.v("SessionTracker", "event " + origin + " " + name + " " + params);
        }
    }
}
