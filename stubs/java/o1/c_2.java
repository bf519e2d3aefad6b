package o1;

/**
 * Stand-in for transport-runtime's client health metrics store (transport-runtime 3.1 and later;
 * the 3.0.0 on the class path has none), as the metrics load step merged into
 * app.textfield.MultiCallback (kind 16) receives it; o1.j_2 is the one implementation.
 */
public interface c_2 {
}
