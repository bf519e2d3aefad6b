package rpc;

import java.util.concurrent.Executor;

/**
 * Stand-in for the direct executor of the Play services cloud-messaging Rpc (hidden): each
 * continuation runs at once on the thread that completes the task.
 */
public final class ClientHelper implements Executor {
    public static final ClientHelper instance = new ClientHelper();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
