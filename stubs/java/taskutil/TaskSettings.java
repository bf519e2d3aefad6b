package taskutil;

import java.util.concurrent.Executor;

/**
 * Stand-in for the direct executor Firebase Messaging runs its task continuations on: each task
 * runs at once on the calling thread.
 */
public final class TaskSettings implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
