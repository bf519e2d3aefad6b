/*
 * Accepts a connection only when the server's first certificate equals the certificate given at
 * construction and that certificate's subject text, with "CN=" removed, matches the hostname
 * ignoring case. A null session, an unverified peer, an empty chain or an empty subject all give
 * false.
 */
package com.galvalio.banking.caramel.core;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

public final class CertificateHostnameVerifier implements HostnameVerifier {

    public final Certificate certificate;

    public CertificateHostnameVerifier(Certificate cert) {
        this.certificate = cert;
    }

    @Override
    public final boolean verify(String hostname, SSLSession session) {

        if (session == null) {
            return false;
        }

        Certificate[] peerCertificates;
        try {
            peerCertificates = session.getPeerCertificates();
        } catch (SSLPeerUnverifiedException e) {
            return false;
        }

        if (peerCertificates == null || peerCertificates.length == 0
                || !this.certificate.equals(peerCertificates[0])) {
            return false;
        }

        // The stored certificate must be an X509Certificate, or this cast throws; a subject of
        // "CN=host" becomes "host".
        Principal principal = ((X509Certificate) this.certificate).getSubjectDN();
        String cnField = principal.toString().replace("CN=", "");

        if (cnField.isEmpty()) {
            return false;
        }

        return cnField.equalsIgnoreCase(hostname);
    }
}
