package o1;

/**
 * Stand-in for transport-runtime's SQLiteEventStore.Function (package-private): one step run on a
 * cursor or on the store's database.
 */
public interface h {
    Object apply(Object input);
}
