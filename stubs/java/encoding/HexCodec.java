package encoding;

import com.google.crypto.tink.subtle.Hex;

/**
 * Stand-in for Tink's Hex as app.core.KeysetStore names it: encode is the real Hex.encode.
 */
public final class HexCodec {
    private HexCodec() {
    }

    public static String encode(byte[] bytes) {
        return Hex.encode(bytes);
    }
}
