package keysetproto;

import com.google.crypto.tink.proto.KeyStatusType;

/**
 * Stand-in for Tink's KeyStatusType as app.core.KeysetStore names it: its ENABLED is the real
 * status.
 */
public final class KeyStatus {
    public static final KeyStatusType ENABLED = KeyStatusType.ENABLED;

    private KeyStatus() {
    }
}
