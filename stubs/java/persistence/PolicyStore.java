package persistence;

/**
 * Stand-in for the transport runtime's EventStore, as the newer release's Uploader takes it (the
 * release on the class path differs). The uploader half of app.core.ClientProvider calls no member
 * of it.
 */
public interface PolicyStore {
}
