package t3;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for firebase-messaging's service bind request (WithinAppServiceConnection.BindRequest,
 * package-private): b completes the request's task, b.c(result).
 */
public final class B_2 {
    public final Completion b = new Completion();

    /** The request's task and its completion. */
    public static final class Completion {
        public final TaskCompletionSource<Object> source = new TaskCompletionSource<>();

        public void c(Object result) {
            this.source.trySetResult(result);
        }
    }
}
