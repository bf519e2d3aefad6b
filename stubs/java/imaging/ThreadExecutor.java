package imaging;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for Picasso's PicassoExecutorService (package-private): a ThreadPoolExecutor whose
 * submitted tasks are Comparable, so a PriorityBlockingQueue can hold them. Tasks run in the
 * order they were submitted.
 */
public class ThreadExecutor extends ThreadPoolExecutor {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public ThreadExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public Future<?> submit(Runnable task) {
        OrderedTask future = new OrderedTask(task);
        execute(future);
        return future;
    }

    /** A task that sorts by submission order. */
    private static final class OrderedTask extends FutureTask<Object> implements Comparable<OrderedTask> {
        private final long order = SEQUENCE.getAndIncrement();

        OrderedTask(Runnable task) {
            super(task, null);
        }

        @Override
        public int compareTo(OrderedTask other) {
            return Long.compare(this.order, other.order);
        }
    }
}
