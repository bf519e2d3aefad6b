package com.google.crypto.tink.shaded.protobuf;

/**
 * Stand-in for Tink's shaded protobuf GeneratedMessageLite.Builder under the obfuscated name the
 * first commit uses (v_2), whose members it reaches hidden in the real one: j is the message being
 * built (instance), c() is copyOnWrite, a() is build and d(instance, message) is mergeFromInstance.
 * After a() the built message stays as it was: the next c() moves on to a copy.
 */
public class v_2 {
    public a_2 j;
    private boolean built;

    public v_2(a_2 instance) {
        this.j = instance;
    }

    public void c() {
        if (this.built) {
            this.j = this.j.copyMessage();
            this.built = false;
        }
    }

    public a_2 a() {
        this.built = true;
        return this.j;
    }

    public static void d(Object instance, Object message) {
        ((a_2) instance).mergeMessage((a_2) message);
    }
}
