package transport;

import com.google.android.datatransport.runtime.EncodedPayload;

/**
 * Stand-in for the transport runtime's EncodedPayload as app.core.KeysetStore names an event's
 * payload: it holds the real EncodedPayload.
 */
public final class EventPayload {
    public final EncodedPayload payload;

    public EventPayload(EncodedPayload payload) {
        this.payload = payload;
    }
}
