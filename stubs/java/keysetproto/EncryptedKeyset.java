package keysetproto;

import com.google.crypto.tink.shaded.protobuf.a_2;
import com.google.crypto.tink.shaded.protobuf.h;
import com.google.crypto.tink.shaded.protobuf.v_2;

/**
 * Stand-in for Tink's EncryptedKeyset message as app.core.KeysetStore names it, with the setters
 * the generated class keeps private. It is written as the real EncryptedKeyset.
 */
public final class EncryptedKeyset extends a_2 {
    public h encryptedKeyset;
    public KeysetInfo keysetInfo;

    public static v_2 newBuilder() {
        return new v_2(new EncryptedKeyset());
    }

    public static void setEncryptedKeyset(EncryptedKeyset message, h encryptedKeyset) {
        message.encryptedKeyset = encryptedKeyset;
    }

    public static void setKeysetInfo(EncryptedKeyset message, KeysetInfo keysetInfo) {
        message.keysetInfo = keysetInfo;
    }

    @Override
    public byte[] c() {
        com.google.crypto.tink.proto.EncryptedKeyset.Builder builder =
                com.google.crypto.tink.proto.EncryptedKeyset.newBuilder();
        if (this.encryptedKeyset != null) {
            builder.setEncryptedKeyset(this.encryptedKeyset.bytes);
        }
        if (this.keysetInfo != null) {
            builder.setKeysetInfo(this.keysetInfo.info);
        }
        return builder.build().toByteArray();
    }

    @Override
    protected a_2 copyMessage() {
        EncryptedKeyset copy = new EncryptedKeyset();
        copy.mergeMessage(this);
        return copy;
    }

    @Override
    protected void mergeMessage(a_2 other) {
        EncryptedKeyset message = (EncryptedKeyset) other;
        if (message.encryptedKeyset != null) {
            this.encryptedKeyset = message.encryptedKeyset;
        }
        // The info is replaced whole here, while protobuf's merge of a set message field merges
        // the two messages field by field.
        if (message.keysetInfo != null) {
            this.keysetInfo = message.keysetInfo;
        }
    }
}
