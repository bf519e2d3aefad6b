package n1;

/**
 * Stand-in for transport-runtime's Uploader (its store is private), as the metrics reset step merged
 * into app.textfield.MultiCallback (kind 18) reads it: i is the event store (an o1.j_2).
 */
public final class j_2 {
    public final Object i;

    public j_2(Object i) {
        this.i = i;
    }
}
