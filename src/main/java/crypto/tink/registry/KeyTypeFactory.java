/*
 * Builds the runtime object for one key type from its key message. createKey switches on keyType,
 * casts the argument to the matching proto key, reads the key bytes and parameters, and constructs
 * a cipher, a MAC, a remote AEAD or an envelope AEAD. Case 0 builds its two parts through
 * TypedKeyManager. The default branch handles HMAC keys, so any keyType outside 0 to 10 is treated
 * as HMAC.
 */
package crypto.tink.registry;

import aead.GcmSivCipher;

import engines.CipherEngine;
import engines.CipherWithMac;
import engines.CtrCipher;
import engines.EaxCipher;
import engines.GcmCipher;
import engines.SivCipher;
import engines.StreamCipher;
import engines.TruncatedMac;

import java.security.GeneralSecurityException;

import javax.crypto.spec.SecretKeySpec;

import keys.FieldWrapper;

import mac.HmacEngine;

import primitives.MacPrimitive;
import primitives.RemoteClients;

import proto.CmacKey;
import proto.CompositeKey;
import proto.CtrKey;
import proto.EaxKey;
import proto.EnvelopeKey;
import proto.ExtendedStreamKey;
import proto.GcmKey;
import proto.GcmSivKey;
import proto.HashType;
import proto.HmacKey;
import proto.KeyTemplate;
import proto.RemoteKey;
import proto.SivKey;
import proto.StreamKey;

public final class KeyTypeFactory {
    /**
     * Selects the createKey branch: values 0 to 10 have their own cases, and every other value
     * falls through to the HMAC branch.
     */
    public final int keyType;
    public final Class primitiveClass;

    public KeyTypeFactory(Class cls, int i) {
        this.keyType = i;
        this.primitiveClass = cls;
    }

    /**
     * The argument must be the proto key type that matches keyType or the cast throws
     * ClassCastException; a null argument passes the cast and then throws NullPointerException at
     * the first getter.
     */
    public final Object createKey(Object obj) throws GeneralSecurityException {
        switch (this.keyType) {
            case 0: {
                CompositeKey compositeKey = (CompositeKey) obj;
                // The cipher part comes from TypedKeyManager(1) and the MAC part from
                // TypedKeyManager(11), each given its own sub-key; the tag size is read from the
                // MAC key's parameters.
                CipherEngine cipherEngine = (CipherEngine) new TypedKeyManager(1).getPrimitive(compositeKey.getCipherKey(), CipherEngine.class);
                MacPrimitive macPrimitive = (MacPrimitive) new TypedKeyManager(11).getPrimitive(compositeKey.getMacKey(), MacPrimitive.class);
                int tagSize = compositeKey.getMacKey().getParams().getTagSize();
                return new CipherWithMac(cipherEngine, macPrimitive, tagSize);
            }
            case 1: {
                CtrKey ctrKey = (CtrKey) obj;
                Object compatibility = CtrCipher.COMPATIBILITY;
                byte[] keyBytes = ctrKey.getKeyValue().toByteArray();
                int ivSize = ctrKey.getParams().getIvSize();
                // Note the argument order: IV size first, then key bytes, as in the EAX case.
                return new CtrCipher(ivSize, keyBytes);
            }
            case 2: {
                EaxKey eaxKey = (EaxKey) obj;
                Object compatibility = EaxCipher.COMPATIBILITY;
                byte[] keyBytes = eaxKey.getKeyValue().toByteArray();
                int ivSize = eaxKey.getParams().getIvSize();
                return new EaxCipher(ivSize, keyBytes);
            }
            case 3: {
                GcmKey gcmKey = (GcmKey) obj;
                Object compatibility = GcmCipher.COMPATIBILITY;
                byte[] keyBytes = gcmKey.getKeyValue().toByteArray();
                return new GcmCipher(keyBytes);
            }
            case 4: {
                GcmSivKey gcmSivKey = (GcmSivKey) obj;
                Object compatibility = GcmSivCipher.COMPATIBILITY;
                byte[] keyBytes = gcmSivKey.getKeyValue().toByteArray();
                return new GcmSivCipher(keyBytes);
            }
            case 5: {
                byte[] keyBytes = ((StreamKey) obj).getKeyValue().toByteArray();
                // Stream and extended stream keys both build a StreamCipher and differ only in the
                // first argument, 0 here and 1 in case 8.
                return new StreamCipher(0, keyBytes);
            }
            case 6: {
                String keyUri = ((RemoteKey) obj).getParams().getKeyUri();
                // The key URI picks the client through RemoteClients.forUri and is then passed
                // again to open, whose result is returned.
                return RemoteClients.forUri(keyUri).open(keyUri);
            }
            case 7: {
                EnvelopeKey envelopeKey = (EnvelopeKey) obj;
                String kekUri = envelopeKey.getParams().getKekUri();
                WrappedAead remoteAead = RemoteClients.forUri(kekUri).open(kekUri);
                KeyTemplate dekTemplate = envelopeKey.getParams().getDekTemplate();
                // Envelope keys combine a remote key-encryption AEAD, opened from the KEK URI,
                // with the template for data keys; no key bytes are read here.
                return new EnvelopeAead(dekTemplate, remoteAead);
            }
            case 8: {
                byte[] keyBytes = ((ExtendedStreamKey) obj).getKeyValue().toByteArray();
                return new StreamCipher(1, keyBytes);
            }
            case 9: {
                SivKey sivKey = (SivKey) obj;
                Object compatibility = SivCipher.COMPATIBILITY;
                byte[] keyBytes = sivKey.getKeyValue().toByteArray();
                return new SivCipher(keyBytes);
            }
            case 10: {
                CmacKey cmacKey = (CmacKey) obj;
                byte[] keyBytes = cmacKey.getKeyValue().toByteArray();
                FieldWrapper fieldWrapper = new FieldWrapper(keyBytes);
                int tagSize = cmacKey.getParams().getTagSize();
                // CMAC and HMAC keys both end in TruncatedMac, which receives the MAC source and
                // the tag size from the key parameters.
                return new TruncatedMac(fieldWrapper, tagSize);
            }
            default: {
                HmacKey hmacKey = (HmacKey) obj;
                HashType hashType = hmacKey.getParams().getHash();
                byte[] keyBytes = hmacKey.getKeyValue().toByteArray();
                // SecretKeySpec rejects an empty key byte array with IllegalArgumentException
                // before the hash check runs.
                SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "HMAC");
                int tagSize = hmacKey.getParams().getTagSize();
                // The hash is chosen by enum ordinal, so the mapping depends on HashType's
                // declaration order: 1 gives HMACSHA1, 3 HMACSHA256 and 4 HMACSHA512. Example: a
                // hash whose ordinal is 2 reaches the else branch and throws "unknown hash".
                int ordinal = hashType.ordinal();
                if (ordinal == 1) {
                    HmacEngine hmacEngine = new HmacEngine("HMACSHA1", secretKeySpec);
                    return new TruncatedMac(hmacEngine, tagSize);
                } else if (ordinal == 3) {
                    HmacEngine hmacEngine = new HmacEngine("HMACSHA256", secretKeySpec);
                    return new TruncatedMac(hmacEngine, tagSize);
                } else if (ordinal == 4) {
                    HmacEngine hmacEngine = new HmacEngine("HMACSHA512", secretKeySpec);
                    return new TruncatedMac(hmacEngine, tagSize);
                } else {
                    throw new GeneralSecurityException("unknown hash");
                }
            }
        }
    }
}
