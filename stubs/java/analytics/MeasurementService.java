package analytics;

/**
 * Stand-in for the measurement SDK's service object (play-services-measurement, not on the class
 * path): its clock (only checked for null), whether it is enabled, and the session client that
 * CallbackHolder resets when a session expires.
 */
public class MeasurementService {
    public final Object clock = new Object();
    public boolean enabled = true;
    private final SessionClient sessionClient = new SessionClient();

    public boolean isEnabled() {
        return this.enabled;
    }

    public SessionClient sessionClient() {
        return this.sessionClient;
    }

    /** Counts the resets it was asked for. */
    public static final class SessionClient {
        public int resets;

        public void resetSession() {
            this.resets++;
        }
    }
}
