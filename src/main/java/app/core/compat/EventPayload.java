/*
 * Holds an event name, integer code and optional parameter map; the two-argument constructor
 * leaves params null, the only field reassignable later.
 */
package app.core.compat;

import java.util.HashMap;
import java.util.Map;

public final class EventPayload {
    public final String name;
    public final int code;
    public Map params;

    public EventPayload(String name, HashMap params, int code) {
        this.name = name;
        this.params = params;
        this.code = code;
    }

    public EventPayload(String name, int code) {
        this.name = name;
        this.code = code;
    }
}
