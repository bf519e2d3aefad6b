package analytics;

/**
 * Stand-in for the measurement SDK's session preferences (play-services-measurement, not on the
 * class path), kept in memory: last activity time, session id, the new-session flag and the first
 * referrer. A session expires after thirty minutes without activity.
 */
public class SessionPrefs {
    public static final long SESSION_TIMEOUT_MILLIS = 30L * 60L * 1000L;

    public final BooleanPref newSessionFlag = new BooleanPref();
    public final LongPref lastActivity = new LongPref();
    public final LongPref sessionId = new LongPref();
    public final StringPref firstReferrer = new StringPref();

    public boolean isSessionExpired(long nowMillis) {
        return nowMillis - this.lastActivity.value > SESSION_TIMEOUT_MILLIS;
    }

    /** A stored boolean. */
    public static final class BooleanPref {
        public boolean value;

        public boolean get() {
            return this.value;
        }

        public void set(boolean value) {
            this.value = value;
        }
    }

    /** A stored long. */
    public static final class LongPref {
        public long value;

        public void set(long value) {
            this.value = value;
        }
    }

    /** A stored string, null until set. */
    public static final class StringPref {
        public String value;

        public String get() {
            return this.value;
        }
    }
}
