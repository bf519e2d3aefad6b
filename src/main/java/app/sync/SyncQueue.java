package app.sync;

import util.Checks;

/**
 * Offer and poll both synchronize on the public lock, so callers can hold it to group several
 * calls atomically.
 */
public final class SyncQueue extends SimpleQueue {
    public final Object lock;

    public SyncQueue(int capacity) {
        super(capacity);
        this.lock = new Object();
    }

    @Override
    public final boolean offer(Object instance) {
        // Null is rejected before the lock is taken.
        Checks.checkNotNull("instance", instance);
        synchronized (lock) {
            return super.offer(instance);
        }
    }

    @Override
    public final Object poll() {
        synchronized (lock) {
            return super.poll();
        }
    }
}
