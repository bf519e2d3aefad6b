package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for Tink's shaded protobuf AbstractMessageLite under the obfuscated name the first
 * commit uses (a_2), as the base of the keyset messages of app.core.KeysetStore (keysetproto.*).
 * c() serialises the message (toByteArray). The copy and merge that GeneratedMessageLite keeps
 * hidden are what the builder, {@link v_2}, works with.
 */
public abstract class a_2 {
    public abstract byte[] c();

    /** A new message holding the same values. */
    protected abstract a_2 copyMessage();

    /** Takes over the values set in other, as protobuf's mergeFrom does. */
    protected abstract void mergeMessage(a_2 other);
}
