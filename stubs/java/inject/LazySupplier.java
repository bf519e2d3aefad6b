package inject;

import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase's Provider as app.core.KeysetStore names the lazy suppliers of the
 * heartbeat source and the user agent: a real Provider.
 */
public interface LazySupplier<T> extends Provider<T> {
}
