package analytics;

/**
 * Stand-in for the measurement SDK's consent statuses (play-services-measurement, not on the class
 * path): the state a stored one-character consent code stands for.
 */
public enum ConsentStatus {
    UNINITIALIZED,
    POLICY,
    DENIED,
    GRANTED
}
