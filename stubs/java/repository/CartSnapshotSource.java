package repository;

/**
 * Stand-in for a library source (the first commit names it only as repository.*) whose snapshot
 * read is app.dispatch.BackgroundTask's default kind: the snapshot string it holds.
 */
public class CartSnapshotSource {
    public String snapshot;

    public String getSnapshot() {
        return this.snapshot;
    }
}
