package executors;

import android.os.StrictMode;

/**
 * Stand-in for the thread setup of firebase-common's custom thread factory (package-private),
 * merged into app.dispatch.BackgroundTask (kind 6): the priority and StrictMode policy a pool
 * thread runs with (a null policy leaves the thread's own).
 */
public class PriorityRunnable {
    public final int threadPriority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PriorityRunnable(int threadPriority, StrictMode.ThreadPolicy threadPolicy) {
        this.threadPriority = threadPriority;
        this.threadPolicy = threadPolicy;
    }
}
