package k1;

import java.util.Map;

/**
 * Stand-in for transport-runtime's ClientMetrics (transport-runtime 3.1 and later; not in the 3.0.0
 * on the class path): dropped-event counts by log source and reason, and the window they were
 * counted in.
 */
public final class a_2 {
    public final Map<String, Map<c_2, Long>> droppedByLogSource;
    public final Object window;

    public a_2(Map<String, Map<c_2, Long>> droppedByLogSource, Object window) {
        this.droppedByLogSource = droppedByLogSource;
        this.window = window;
    }
}
