package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for the obfuscated name the first commit gives Tink's shaded ByteString (h): it holds
 * the real ByteString.
 */
public final class h {
    public final ByteString bytes;

    public h(ByteString bytes) {
        this.bytes = bytes;
    }
}
