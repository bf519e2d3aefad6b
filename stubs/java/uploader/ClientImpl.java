package uploader;

import android.content.Context;

import java.util.concurrent.Executor;

import backend.ConfigLoader;
import persistence.PolicyHolder;
import persistence.PolicyStore;
import sync.SessionStore;
import timing.CacheStore;

/**
 * Stand-in for the transport runtime's Uploader as its newer release builds it, with an uptime
 * clock and a client-health store (the release on the class path takes neither): the parts
 * app.core.ClientProvider.get() builds it from. No member of it is called.
 */
public final class ClientImpl {
    public final Context context;
    public final ConfigLoader backendRegistry;
    public final PolicyStore eventStore;
    public final RegistryStore workScheduler;
    public final Executor executor;
    public final SessionStore guard;
    public final CacheStore clock;
    public final CacheStore uptimeClock;
    public final PolicyHolder clientHealthMetricsStore;

    public ClientImpl(Context context, ConfigLoader backendRegistry, PolicyStore eventStore,
            RegistryStore workScheduler, Executor executor, SessionStore guard, CacheStore clock,
            CacheStore uptimeClock, PolicyHolder clientHealthMetricsStore) {
        this.context = context;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.workScheduler = workScheduler;
        this.executor = executor;
        this.guard = guard;
        this.clock = clock;
        this.uptimeClock = uptimeClock;
        this.clientHealthMetricsStore = clientHealthMetricsStore;
    }
}
