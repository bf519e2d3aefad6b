package components;

import com.google.firebase.inject.Provider;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for firebase-components' LazySet (package-private), whose add step is merged into
 * app.dispatch.BackgroundTask (kind 5): the providers waiting until the values exist, and the
 * values, null until then.
 */
public class PendingResultQueue {
    public final Set<Provider<?>> pending = new HashSet<>();
    public Set<Object> values;
}
