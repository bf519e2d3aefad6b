package keysetproto;

import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.Keyset;

/**
 * Stand-in for Tink's Keyset.Key message as app.core.KeysetStore names it: it holds the real key.
 */
public final class KeyMessage {
    public final Keyset.Key key;

    public KeyMessage(Keyset.Key key) {
        this.key = key;
    }

    public int getKeyId() {
        return this.key.getKeyId();
    }

    public KeyStatusType getStatus() {
        return this.key.getStatus();
    }
}
