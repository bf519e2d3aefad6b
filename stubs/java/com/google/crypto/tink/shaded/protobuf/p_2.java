package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for the obfuscated name the first commit gives Tink's shaded ExtensionRegistryLite
 * (p_2): a() is the real empty registry (getEmptyRegistry).
 */
public final class p_2 {
    private p_2() {
    }

    public static ExtensionRegistryLite a() {
        return ExtensionRegistryLite.getEmptyRegistry();
    }
}
