package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for the obfuscated name the first commit gives the copying factory of Tink's shaded
 * ByteString (i_2): e copies a range of bytes, as ByteString.copyFrom does.
 */
public final class i_2 {
    private i_2() {
    }

    public static h e(byte[] bytes, int offset, int length) {
        return new h(ByteString.copyFrom(bytes, offset, length));
    }
}
