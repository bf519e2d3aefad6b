package com.google.android.gms.internal.measurement;

/**
 * Stand-in for a measurement SDK internal (play-services-measurement, not on the class path) whose
 * pending-work notice is merged into app.core.CallbackHolder.notifyPending: a flag telling whether
 * work is pending, the lock it is read under, and the handler (an android.os.Handler) notified.
 */
public final class G1_2 {
    public boolean a;
    public final Object b = new Object();
    public Object e;
}
