package crypto;

import com.google.crypto.tink.Aead;

import java.security.GeneralSecurityException;

/**
 * Stand-in for Tink's Aead as app.core.KeysetStore names the master key: a real Aead that hands
 * each call to the Aead it wraps (the Android Keystore key of keystore.AndroidKeystore).
 */
public final class MasterKeyCipher implements Aead {
    private final Aead aead;

    public MasterKeyCipher(Aead aead) {
        this.aead = aead;
    }

    @Override
    public byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
        return this.aead.encrypt(plaintext, associatedData);
    }

    @Override
    public byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
        return this.aead.decrypt(ciphertext, associatedData);
    }
}
