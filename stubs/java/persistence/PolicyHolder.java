package persistence;

/**
 * Stand-in for the transport runtime's ClientHealthMetricsStore (only in a newer release than the
 * one on the class path). The uploader half of app.core.ClientProvider calls no member of it.
 */
public interface PolicyHolder {
}
