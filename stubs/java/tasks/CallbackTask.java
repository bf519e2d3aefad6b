package tasks;

/**
 * Stand-in for the delivery task of the scan.* library (not on the class path), which
 * app.core.CallbackHolder posts with a scan result: it keeps the listener, kind and result it is
 * to deliver. The library's delivery itself is not on the class path, so running it does nothing
 * more.
 */
public final class CallbackTask implements Runnable {
    public final Object listener;
    public final int kind;
    public final Object result;

    public CallbackTask(Object listener, int kind, Object result) {
        this.listener = listener;
        this.kind = kind;
        this.result = result;
    }

    @Override
    public void run() {
    }
}
