package providers;

/**
 * Stand-in for javax.inject.Provider (not on the class path), as the uploader half of
 * app.core.ClientProvider names it: supplies one value on each get().
 */
public interface ConfigSupplier {
    Object get();
}
