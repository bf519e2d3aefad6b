package analytics;

/**
 * Stand-in for the consent types of the measurement SDK (play-services-measurement, not on the
 * class path), whose consent-map kind is merged into app.core.CallbackHolder: the kinds of storage
 * a user's consent is kept for, in the order their codes are written.
 */
public enum ConsentType {
    AD_STORAGE,
    ANALYTICS_STORAGE
}
