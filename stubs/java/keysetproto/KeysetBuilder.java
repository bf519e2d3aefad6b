package keysetproto;

import com.google.crypto.tink.shaded.protobuf.v_2;

/**
 * Stand-in for Tink's Keyset.Builder as app.core.KeysetStore names it: a builder of a
 * {@link KeysetMessage}, starting empty.
 */
public final class KeysetBuilder extends v_2 {
    public KeysetBuilder() {
        super(new KeysetMessage());
    }
}
