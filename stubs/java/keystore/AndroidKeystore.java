package keystore;

import com.google.crypto.tink.integration.android.AndroidKeystoreKmsClient;

import crypto.MasterKeyCipher;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

/**
 * Stand-in for Tink's AndroidKeystoreKmsClient as app.core.KeysetStore uses it (its hasKey is
 * package-private): whether the Android Keystore holds a key, generating one and the Aead of one,
 * the last two through the real client. Key URIs may carry the "android-keystore://" prefix.
 */
public final class AndroidKeystore {
    public boolean hasKey(String keyUri) throws GeneralSecurityException {
        String alias = keyUri.startsWith(AndroidKeystoreKmsClient.PREFIX)
                ? keyUri.substring(AndroidKeystoreKmsClient.PREFIX.length())
                : keyUri;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        try {
            keyStore.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        return keyStore.containsAlias(alias);
    }

    public static void generateKey(String keyUri) throws GeneralSecurityException {
        AndroidKeystoreKmsClient.generateNewAeadKey(keyUri);
    }

    public MasterKeyCipher getAead(String keyUri) throws GeneralSecurityException {
        return new MasterKeyCipher(new AndroidKeystoreKmsClient().getAead(keyUri));
    }
}
