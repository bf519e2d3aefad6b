package app.sync;

import androidx.core.util.Pools;

import java.util.Objects;

/**
 * Release and acquire both synchronize on the public lock, so callers can hold it to group several
 * calls atomically.
 */
public final class SyncQueue extends Pools.SimplePool {
    public final Object lock;

    public SyncQueue(int capacity) {
        super(capacity);
        this.lock = new Object();
    }

    @Override
    public final boolean release(Object instance) {
        // Null is rejected before the lock is taken.
        Objects.requireNonNull(instance, "instance");
        synchronized (lock) {
            return super.release(instance);
        }
    }

    @Override
    public final Object acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }
}
