package analytics;

/**
 * Stand-in for the measurement SDK's consent sources (play-services-measurement, not on the class
 * path): where a consent setting came from, each with the one-character code that
 * CallbackHolder.toString writes for it.
 */
public enum ConsentSource {
    UNSET('0'),
    API('1'),
    MANIFEST('2'),
    INITIALIZATION('3'),
    TCF('4');

    public final char code;

    ConsentSource(char code) {
        this.code = code;
    }
}
