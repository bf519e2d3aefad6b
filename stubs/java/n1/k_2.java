package n1;

import com.google.android.datatransport.runtime.TransportContext;

/**
 * Stand-in for transport-runtime's WorkInitializer (its members are private), as the step merged
 * into app.textfield.MultiCallback's default kind reads it: b is the event store (an o1.j_2), c the
 * scheduler each stored transport context is scheduled on again.
 */
public final class k_2 {
    public final Object b;
    public final Scheduler c;

    public k_2(Object b, Scheduler c) {
        this.b = b;
        this.c = c;
    }

    /** Schedules an upload for a transport context: a(context, attempt, force). */
    public interface Scheduler {
        void a(TransportContext context, int attempt, boolean force);
    }
}
