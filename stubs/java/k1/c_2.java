package k1;

/**
 * Stand-in for transport-runtime's LogEventDropped.Reason (transport-runtime 3.1 and later; not in
 * the 3.0.0 on the class path): why events were dropped, with the number stored for it.
 */
public enum c_2 {
    REASON_UNKNOWN(0),
    MESSAGE_TOO_OLD(1);

    public final int number;

    c_2(int number) {
        this.number = number;
    }

    public static c_2 forNumber(int number) {
        return number == 1 ? MESSAGE_TOO_OLD : REASON_UNKNOWN;
    }
}
