package keysetutil;

import com.google.crypto.tink.proto.KeysetInfo;

import keysetproto.KeyMessage;
import keysetproto.KeysetMessage;

/**
 * Stand-in for Tink's Util.getKeysetInfo (Util is package-private): the keyset's info holds its
 * primary key id and, for each key, the type URL, status, output prefix and id, but no key
 * material.
 */
public final class KeysetHandles {
    private KeysetHandles() {
    }

    public static keysetproto.KeysetInfo getKeysetInfo(KeysetMessage keyset) {
        KeysetInfo.Builder info = KeysetInfo.newBuilder().setPrimaryKeyId(keyset.primaryKeyId);
        for (KeyMessage key : keyset.keys) {
            info.addKeyInfo(KeysetInfo.KeyInfo.newBuilder()
                    .setTypeUrl(key.key.getKeyData().getTypeUrl())
                    .setStatus(key.key.getStatus())
                    .setOutputPrefixType(key.key.getOutputPrefixType())
                    .setKeyId(key.key.getKeyId())
                    .build());
        }
        return new keysetproto.KeysetInfo(info.build());
    }
}
