package snackbar;

import java.lang.ref.WeakReference;

/**
 * SnackbarManager's SnackbarRecord under another name: a bar's callback (held weakly) and how long
 * it stays shown.
 */
public class TimeoutRecord {
    public final WeakReference<ManagerCallback> callback;
    public int duration;

    public TimeoutRecord(int duration, ManagerCallback callback) {
        this.callback = new WeakReference<>(callback);
        this.duration = duration;
    }
}
