/*
 * Indexes a set of certificates by subject name so that the issuer of a given certificate can be
 * found. A candidate counts as the issuer only if it matches by name and its public key also
 * verifies the certificate's signature. Two indexes are equal when their maps hold equal
 * certificate sets under equal subjects.
 */
package app.tls;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import okhttp3.internal.tls.TrustRootIndex;

public final class IssuerCertIndex implements TrustRootIndex {
   // Certificates grouped by their subject, so an issuer can be looked up by a certificate's issuer name.
   public final LinkedHashMap certsBySubject = new LinkedHashMap<>();

   /**
    * Duplicate certificates collapse in each subject's LinkedHashSet, and certificates sharing a
    * subject stay together in insertion order.
    */
   public IssuerCertIndex(X509Certificate... certificates) {
      for (X509Certificate certificate : certificates) {
         X500Principal subject = certificate.getSubjectX500Principal();
         // The set is created lazily at size 1, since most subjects carry a single certificate.
         Set subjectCerts = (Set) this.certsBySubject.get(subject);
         if (subjectCerts == null) {
            subjectCerts = new LinkedHashSet<>(1);
            this.certsBySubject.put(subject, subjectCerts);
         }

         subjectCerts.add(certificate);
      }

   }

   @Override
   public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
      X500Principal issuer = certificate.getIssuerX500Principal();
      // The certificate's issuer name is looked up among the stored subjects. No entry under that
      // name means no issuer is known.
      Set candidates = (Set) this.certsBySubject.get(issuer);
      if (candidates == null) {
         return null;
      }

      for (X509Certificate candidate : (Set<X509Certificate>) candidates) {
         PublicKey publicKey = candidate.getPublicKey();
         try {
            // A matching name alone is not enough. The first candidate whose key verifies the
            // signature is returned, and any exception from verify moves on to the next candidate.
            certificate.verify(publicKey);
            return candidate;
         } catch (Exception e) {
            // Not signed by this candidate; try the next one.
         }
      }

      return null;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (o instanceof IssuerCertIndex) {
         // Map equality ignores insertion order, so two indexes built from the same certificates
         // in different orders are equal.
         if (((IssuerCertIndex) o).certsBySubject.equals(this.certsBySubject)) {
            return true;
         }
      }

      return false;
   }

   @Override
   public final int hashCode() {
      return this.certsBySubject.hashCode();
   }
}
