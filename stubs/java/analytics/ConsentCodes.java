package analytics;

/**
 * Stand-in for the measurement SDK's consent code table (play-services-measurement, not on the
 * class path): reads a stored one-character consent code.
 */
public final class ConsentCodes {
    private ConsentCodes() {
    }

    /** 'G' granted, 'D' denied, 'P' by policy; any other character is uninitialized. */
    public static ConsentStatus fromChar(char code) {
        switch (code) {
            case 'G':
                return ConsentStatus.GRANTED;
            case 'D':
                return ConsentStatus.DENIED;
            case 'P':
                return ConsentStatus.POLICY;
            default:
                return ConsentStatus.UNINITIALIZED;
        }
    }
}
