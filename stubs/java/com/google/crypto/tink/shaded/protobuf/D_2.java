package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for the obfuscated name the first commit gives Tink's shaded
 * InvalidProtocolBufferException (D_2): a real InvalidProtocolBufferException, thrown where the
 * keyset messages of app.core.KeysetStore fail to parse.
 */
public class D_2 extends InvalidProtocolBufferException {
    public D_2(String message) {
        super(message);
    }
}
