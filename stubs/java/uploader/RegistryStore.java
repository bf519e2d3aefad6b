package uploader;

/**
 * Stand-in for the transport runtime's WorkScheduler, as the newer release's Uploader takes it
 * (the release on the class path differs). The uploader half of app.core.ClientProvider calls no
 * member of it.
 */
public interface RegistryStore {
}
