package o1;

/**
 * Stand-in for transport-runtime's event store as the cleanup step merged into
 * app.textfield.MultiCallback (kind 17) receives it; o1.j_2 is the one implementation.
 */
public interface d_2 {
}
