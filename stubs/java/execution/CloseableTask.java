package execution;

/**
 * Stand-in for a library task (the first commit names it only as execution.*) whose run step is
 * merged into app.dispatch.BackgroundTask (kind 10): finish() runs after the work, even when it
 * throws.
 */
public class CloseableTask {
    public boolean finished;

    public void finish() {
        this.finished = true;
    }
}
