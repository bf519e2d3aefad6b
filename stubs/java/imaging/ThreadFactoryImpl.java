package imaging;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/**
 * Stand-in for Picasso's Utils.PicassoThreadFactory (package-private): each thread runs its task
 * at background priority.
 */
public final class ThreadFactoryImpl implements ThreadFactory {
    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(() -> {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            runnable.run();
        });
        thread.setName("Picasso-Idle");
        return thread;
    }
}
