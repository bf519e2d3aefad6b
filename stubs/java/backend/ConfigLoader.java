package backend;

/**
 * Stand-in for the transport runtime's BackendRegistry, as the newer release's Uploader takes it
 * (the release on the class path differs); it is not part of the backend server stand-in beside it.
 * The uploader half of app.core.ClientProvider calls no member of it.
 */
public interface ConfigLoader {
}
