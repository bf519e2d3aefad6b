package keysetproto;

/**
 * Stand-in for Tink's KeysetInfo message as app.core.KeysetStore reads it: it holds the real
 * KeysetInfo, and getFirstKeyInfo is its first key's info.
 */
public final class KeysetInfo {
    public final com.google.crypto.tink.proto.KeysetInfo info;

    public KeysetInfo(com.google.crypto.tink.proto.KeysetInfo info) {
        this.info = info;
    }

    public com.google.crypto.tink.proto.KeysetInfo.KeyInfo getFirstKeyInfo() {
        return this.info.getKeyInfo(0);
    }
}
