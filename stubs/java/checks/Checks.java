package checks;

/**
 * Stand-in for a library's argument-check helper that the first commit names checks.Checks (its
 * library is not known and not on the class path): checkNotNull throws NullPointerException for
 * null and otherwise returns the value.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
