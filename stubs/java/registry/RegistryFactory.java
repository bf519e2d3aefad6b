package registry;

import providers.ConfigSupplier;
import uploader.RegistryStore;

/**
 * Stand-in for the transport runtime's Dagger factory of the work scheduler (its Dagger runtime is
 * not on the class path): supplies the scheduler it was given.
 */
public final class RegistryFactory implements ConfigSupplier {
    public final RegistryStore scheduler;

    public RegistryFactory(RegistryStore scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public Object get() {
        return this.scheduler;
    }
}
