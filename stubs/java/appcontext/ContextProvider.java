package appcontext;

import android.content.Context;

import providers.ConfigSupplier;

/**
 * Stand-in for the transport runtime's Dagger instance factory of the application Context (its
 * Dagger runtime is not on the class path): supplies the context it was given.
 */
public final class ContextProvider implements ConfigSupplier {
    public final Context context;

    public ContextProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return this.context;
    }
}
