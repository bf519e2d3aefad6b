package components;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/**
 * Stand-in for firebase-components' OptionalProvider (package-private), whose one-time provide step
 * is merged into app.dispatch.BackgroundTask (kind 4): the provider, UNSET until provided, and the
 * deferred handler, which does nothing until one is set, cleared and handed the provider then.
 */
public class SettableSource {
    public static final Provider<Object> UNSET = () -> null;

    public Provider<?> provider = UNSET;
    public Deferred.DeferredHandler<Object> deferred = provider -> { };
}
