package app.net;

import java.util.regex.Pattern;

/**
 * Host name checks for the TLS code: a host that is a literal IP address (IPv4 dotted digits or
 * IPv6 hex groups with colons) is matched against the certificate's IP entries, not its names.
 */
public final class NetUtils {
    /** A host made only of digits and dots, or of hex digits with at least one colon. */
    public static final Pattern IP_ADDRESS_PATTERN = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private NetUtils() {
    }
}
