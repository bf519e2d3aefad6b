package tasks;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Stand-in for the Task implementation of the Play services tasks library (hidden), as
 * app.core.KeysetStore makes and chains it: a real Task, either completed through
 * {@link #setException} or taken from a real continuation.
 */
public class PendingTask {
    private final TaskCompletionSource<Object> source;
    public final Task task;

    public PendingTask() {
        this.source = new TaskCompletionSource<>();
        this.task = this.source.getTask();
    }

    public PendingTask(Task task) {
        this.source = null;
        this.task = task;
    }

    public void setException(Exception exception) {
        this.source.setException(exception);
    }

    @SuppressWarnings("unchecked")
    public PendingTask continueWith(Executor executor, Continuation continuation) {
        return new PendingTask(this.task.continueWith(executor, continuation));
    }

    @SuppressWarnings("unchecked")
    public PendingTask continueWithTask(Executor executor, Continuation continuation) {
        return new PendingTask(this.task.continueWithTask(executor, continuation));
    }
}
