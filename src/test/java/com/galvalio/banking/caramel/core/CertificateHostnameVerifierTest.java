package com.galvalio.banking.caramel.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.galvalio.banking.caramel.R;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The pinned backend certificate from the app's resources is accepted only for its own host. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CertificateHostnameVerifierTest {

    /**
     * A proxy SSLSession whose getPeerCertificates returns just the given leaf; every other method
     * returns null. That is enough for a verifier that reads only the peer certificates.
     */
    private static SSLSession presenting(Certificate leaf) {
        return (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(),
                new Class<?>[]{SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates")
                        ? new Certificate[]{leaf} : null);
    }

    @Test
    public void acceptsThePinnedCertificateOnlyForItsCommonName() throws Exception {
        Certificate pinned;
        try (InputStream in = RuntimeEnvironment.getApplication().getResources()
                .openRawResource(R.raw.backend_cert)) {
            pinned = CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new java.io.FileInputStream("stubs/backend/localhost.p12")) {
            store.load(in, "caramel".toCharArray());
        }
        Certificate served = store.getCertificate("backend");
        CertificateHostnameVerifier verifier = new CertificateHostnameVerifier(pinned);

        assertTrue(verifier.verify("localhost", presenting(served)));
        // An upper-case host must match too, so names are compared without regard to case.
        assertTrue(verifier.verify("LOCALHOST", presenting(served)));
        // The address is refused even though it is the same machine: the match is against the
        // certificate's name.
        assertFalse(verifier.verify("127.0.0.1", presenting(served)));
        // A null session must give false rather than throw.
        assertFalse(verifier.verify("localhost", null));
    }
}
