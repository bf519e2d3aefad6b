/*
 * Verifies that a TLS peer's certificate covers the requested host using the certificate's subject
 * alternative names. verify takes the first peer certificate, and matchesCertificate chooses
 * between IP address entries and DNS name entries depending on whether the host looks like an IP
 * address. DNS names are compared in lower case and absolute form. A wildcard is allowed only as
 * the whole leftmost label.
 */
package app.tls;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import app.net.NetUtils;

public final class DefaultHostnameVerifier implements HostnameVerifier {
   /**
    * The verifier holds no state, so this one instance can be shared.
    */
   public static final DefaultHostnameVerifier INSTANCE = new DefaultHostnameVerifier();

   // IP address entries (type 7) followed by DNS name entries (type 2).
   public static ArrayList getSubjectAltNames(X509Certificate certificate) {
      List ipAddresses = getAltNames(certificate, 7);
      List dnsNames = getAltNames(certificate, 2);
      int size = ipAddresses.size();
      int total = dnsNames.size() + size;
      ArrayList altNames = new ArrayList<>(total);
      altNames.addAll(ipAddresses);
      altNames.addAll(dnsNames);
      return altNames;
   }

   public static List getAltNames(X509Certificate certificate, int type) {
      ArrayList result = new ArrayList<>();

      try {
         // Each entry is a two-element list of an Integer type and a value. A certificate without
         // the extension returns null here and gets an empty list.
         Collection altNames = certificate.getSubjectAlternativeNames();
         if (altNames == null) {
            return Collections.emptyList();
         }

         for (List entry : (Collection<List>) altNames) {
            // Malformed entries, those with the wrong type, and null values are skipped. A parse
            // failure yields an empty list rather than an exception.
            if (entry != null && entry.size() >= 2) {
               Integer entryType = (Integer) entry.get(0);
               if (entryType == null || entryType.intValue() != type) {
                  continue;
               }

               String name = (String) entry.get(1);
               if (name != null) {
                  result.add(name);
               }
            }
         }

         return result;
      } catch (CertificateParsingException e) {
         return Collections.emptyList();
      }
   }

   public static boolean matchesCertificate(String host, X509Certificate certificate) {
      // The choice of path decides which entries are consulted: an IP host is checked only against
      // IP address entries, and a name only against DNS entries.
      boolean isIpAddress = NetUtils.IP_ADDRESS_PATTERN.matcher(host).matches();
      if (isIpAddress) {
         List ipAddresses = getAltNames(certificate, 7);
         int size = ipAddresses.size();
         for (int i = 0; i < size; i++) {
            if (host.equalsIgnoreCase((String) ipAddresses.get(i))) {
               return true;
            }
         }
      } else {
         // Lowercasing with Locale.US keeps letters such as i from changing under locale-specific
         // case rules.
         String hostName = host.toLowerCase(Locale.US);
         for (String pattern : (List<String>) getAltNames(certificate, 2)) {
            boolean matches;
            // Empty names, names with a leading dot, and names ending in ".." never match on
            // either side.
            if (hostName != null && hostName.length() != 0 && !hostName.startsWith(".") && !hostName.endsWith("..")
                  && pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
               // Compare both names in absolute form, with a trailing dot.
               String absoluteHost;
               if (!hostName.endsWith(".")) {
                  absoluteHost = hostName.concat(".");
               } else {
                  absoluteHost = hostName;
               }

               if (!pattern.endsWith(".")) {
                  pattern = pattern.concat(".");
               }

               String absolutePattern = pattern.toLowerCase(Locale.US);
               // Without an asterisk the absolute names must be equal, so "Example.com" matches
               // "example.com." after normalising.
               if (!absolutePattern.contains("*")) {
                  matches = absoluteHost.equals(absolutePattern);
               } else if (absolutePattern.startsWith("*.") && absolutePattern.indexOf(42, 1) == -1
                     && absoluteHost.length() >= absolutePattern.length() && !"*.".equals(absolutePattern)) {
                  // A wildcard covers exactly one label on the left of the suffix.
                  String suffix = absolutePattern.substring(1);
                  if (absoluteHost.endsWith(suffix)) {
                     // Example: the pattern "*.example.com" becomes "*.example.com.", whose suffix
                     // ".example.com." has length 13. The host "api.example.com." has length 16,
                     // so the prefix length is 3. The host "example.com." is rejected earlier
                     // because it is shorter than the pattern.
                     int prefixLength = absoluteHost.length() - suffix.length();
                     if (prefixLength > 0) {
                        prefixLength--;
                        // 46 is the char code of '.'. No dot in the prefix means exactly one
                        // label: "api" matches, while "a.b.example.com." has a dot at index 1 and
                        // fails.
                        matches = absoluteHost.lastIndexOf(46, prefixLength) == -1;
                     } else {
                        matches = true;
                     }
                  } else {
                     matches = false;
                  }
               } else {
                  matches = false;
               }
            } else {
               matches = false;
            }

            if (matches) {
               return true;
            }
         }
      }

      return false;
   }

   @Override
   public final boolean verify(String host, SSLSession session) {
      try {
         // Only the first peer certificate is checked. An unverified peer raises
         // SSLPeerUnverifiedException, which is an SSLException and so gives false.
         return matchesCertificate(host, (X509Certificate) session.getPeerCertificates()[0]);
      } catch (SSLException e) {
         return false;
      }
   }
}
