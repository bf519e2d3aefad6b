package timing;

import providers.ConfigSupplier;

/**
 * Stand-in for the transport runtime's TimeModule clock factories (their Dagger runtime is not on
 * the class path), under the names app.core.ClientProvider reads: the factory of the event
 * (wall) clock and that of the uptime clock. Each get() supplies a new clock.
 */
public final class Defaults {
    public static final ConfigSupplier itemStyle = () -> (CacheStore) System::currentTimeMillis;
    public static final ConfigSupplier entryFactory = () -> (CacheStore) android.os.SystemClock::elapsedRealtime;

    private Defaults() {
    }
}
