package platform;

import com.google.android.gms.internal.measurement.O1;
import com.google.crypto.tink.CleartextKeysetHandle;
import com.google.crypto.tink.KeysetHandle;
import com.google.crypto.tink.KeysetReader;
import com.google.crypto.tink.Registry;
import com.google.crypto.tink.proto.EncryptedKeyset;
import com.google.crypto.tink.proto.KeyData;
import com.google.crypto.tink.proto.KeyStatusType;
import com.google.crypto.tink.proto.KeyTemplate;
import com.google.crypto.tink.proto.Keyset;
import com.google.crypto.tink.proto.OutputPrefixType;
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.v_2;
import com.google.crypto.tink.subtle.Random;

import crypto.MasterKeyCipher;
import keysetproto.KeyMessage;
import keysetproto.KeysetMessage;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's KeysetManager and KeysetHandle as app.core.KeysetStore names them (one
 * class, a kind and a payload): kind 16 is a manager whose payload is the keyset's builder
 * (keysetproto.KeysetBuilder); kind 0 is a handle whose payload is a keysetproto.KeysetMessage.
 */
public final class KeysetHolder {
    public final int kind;
    public final Object payload;

    public KeysetHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Reads an encrypted keyset and decrypts it with the master key through the real
     * KeysetHandle.read. Data that does not parse throws InvalidProtocolBufferException.
     */
    public static KeysetHolder readEncrypted(O1 reader, MasterKeyCipher masterKey)
            throws GeneralSecurityException, IOException {
        KeysetReader keysetReader = new KeysetReader() {
            @Override
            public Keyset read() throws IOException {
                return Keyset.parseFrom(reader.E(), ExtensionRegistryLite.getEmptyRegistry());
            }

            @Override
            public EncryptedKeyset readEncrypted() throws IOException {
                return EncryptedKeyset.parseFrom(reader.E(), ExtensionRegistryLite.getEmptyRegistry());
            }
        };
        KeysetHandle handle = KeysetHandle.read(keysetReader, masterKey);
        return new KeysetHolder(0, KeysetMessage.fromProto(CleartextKeysetHandle.getKeyset(handle)));
    }

    /** A handle on the manager's keyset as it is now; later changes to the manager do not show. */
    public synchronized KeysetHolder snapshot() {
        return new KeysetHolder(0, ((v_2) this.payload).a());
    }

    /**
     * A new enabled key made from the template, with an id no key of the manager's keyset has.
     * A template without an output prefix gets the TINK prefix.
     */
    public synchronized KeyMessage newKey(KeyTemplate template) throws GeneralSecurityException {
        KeyData keyData = Registry.newKeyData(template);
        KeysetMessage keyset = (KeysetMessage) ((v_2) this.payload).j;
        int keyId;
        boolean taken;
        do {
            keyId = Random.randInt() & Integer.MAX_VALUE;
            taken = keyId == 0;
            for (KeyMessage key : keyset.keys) {
                taken |= key.getKeyId() == keyId;
            }
        } while (taken);
        OutputPrefixType outputPrefixType = template.getOutputPrefixType();
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            outputPrefixType = OutputPrefixType.TINK;
        }
        return new KeyMessage(Keyset.Key.newBuilder()
                .setKeyData(keyData)
                .setKeyId(keyId)
                .setStatus(KeyStatusType.ENABLED)
                .setOutputPrefixType(outputPrefixType)
                .build());
    }
}
