package keysetproto;

import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.google.crypto.tink.shaded.protobuf.a_2;
import com.google.crypto.tink.shaded.protobuf.v_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Tink's Keyset message as app.core.KeysetStore names it, with the setters the
 * generated class keeps private (addKey, setPrimaryKeyId) and its builder factory under the
 * obfuscated method f(5) (NEW_BUILDER). It is read from and written as the real Keyset.
 */
public final class KeysetMessage extends a_2 {
    public int primaryKeyId;
    public final List<KeyMessage> keys = new ArrayList<>();

    public int getKeyCount() {
        return this.keys.size();
    }

    public KeyMessage getKey(int index) {
        return this.keys.get(index);
    }

    /** 5 makes a new, empty builder; no other method is asked of it. */
    public Object f(int method) {
        if (method == 5) {
            return new KeysetBuilder();
        }
        // Only method 5 is served here, and any other method number throws, while the generated
        // class answers every method it is asked.
        throw new UnsupportedOperationException("method " + method);
    }

    public static v_2 newBuilder() {
        return new KeysetBuilder();
    }

    public static void addKey(KeysetMessage keyset, KeyMessage key) {
        keyset.keys.add(key);
    }

    public static void setPrimaryKeyId(KeysetMessage keyset, int primaryKeyId) {
        keyset.primaryKeyId = primaryKeyId;
    }

    public static KeysetMessage parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return fromProto(Keyset.parseFrom(data, registry));
    }

    public static KeysetMessage fromProto(Keyset keyset) {
        KeysetMessage message = new KeysetMessage();
        message.primaryKeyId = keyset.getPrimaryKeyId();
        for (Keyset.Key key : keyset.getKeyList()) {
            message.keys.add(new KeyMessage(key));
        }
        return message;
    }

    public Keyset toProto() {
        Keyset.Builder builder = Keyset.newBuilder().setPrimaryKeyId(this.primaryKeyId);
        for (KeyMessage key : this.keys) {
            builder.addKey(key.key);
        }
        return builder.build();
    }

    @Override
    public byte[] c() {
        return toProto().toByteArray();
    }

    @Override
    protected a_2 copyMessage() {
        KeysetMessage copy = new KeysetMessage();
        copy.mergeMessage(this);
        return copy;
    }

    @Override
    protected void mergeMessage(a_2 other) {
        KeysetMessage keyset = (KeysetMessage) other;
        if (keyset.primaryKeyId != 0) {
            this.primaryKeyId = keyset.primaryKeyId;
        }
        this.keys.addAll(keyset.keys);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof KeysetMessage && toProto().equals(((KeysetMessage) other).toProto());
    }

    @Override
    public int hashCode() {
        return toProto().hashCode();
    }
}
