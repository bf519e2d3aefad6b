/*
 * Base for tasks tied to a TaskScope: construction increments the scope's pending count, and
 * initialize runs the subclass's doInitialize, rejecting calls once initialized.
 */
package app.core.compat;

import tasks.TaskBase;

public abstract class InitializableTask extends TaskBase {
    public boolean initialized;

    public InitializableTask(TaskScope scope) {
        super(scope);
        ((TaskScope) this.scope).pendingCount++;
    }

    public final void checkInitialized() {
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public final void initialize() {
        if (initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Only a false result from doInitialize bumps the scope's initialized count and sets
        // initialized; after a true result, initialize may be called again.
        if (!doInitialize()) {
            ((TaskScope) scope).initializedCount.incrementAndGet();
            initialized = true;
        }
    }

    public abstract boolean doInitialize();
}
