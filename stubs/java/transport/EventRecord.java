/*
 * Holds event values as a transport EventInternal; unlike AutoValue's generated class, it defines
 * no equals or hashCode, so events compare by identity.
 */
package transport;

import com.google.android.datatransport.runtime.EncodedPayload;
import com.google.android.datatransport.runtime.EventInternal;

import java.util.Map;

/**
 * Stand-in for the transport runtime's AutoValue_EventInternal (package-private), which
 * app.core.KeysetStore.buildEvent makes: a real EventInternal with the given values.
 */
public final class EventRecord extends EventInternal {
    private final String transportName;
    private final Integer code;
    private final EventPayload encodedPayload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> autoMetadata;

    @SuppressWarnings("unchecked")
    public EventRecord(String transportName, Integer code, EventPayload encodedPayload, Long eventMillis,
            Long uptimeMillis, Map autoMetadata) {
        this.transportName = transportName;
        this.code = code;
        this.encodedPayload = encodedPayload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.autoMetadata = autoMetadata;
    }

    @Override
    public String getTransportName() {
        return this.transportName;
    }

    @Override
    public Integer getCode() {
        return this.code;
    }

    @Override
    public EncodedPayload getEncodedPayload() {
        return this.encodedPayload.payload;
    }

    @Override
    public long getEventMillis() {
        return this.eventMillis;
    }

    @Override
    public long getUptimeMillis() {
        return this.uptimeMillis;
    }

    @Override
    protected Map<String, String> getAutoMetadata() {
        return this.autoMetadata;
    }
}
