package defaults;

/**
 * Stand-in for the library default value that app.core.CallbackHolder(15) keeps as its target (the
 * first commit names the library only as defaults.*; it is not on the class path).
 */
public final class DefaultValues {
    public static final Object DEFAULT = new Object();

    private DefaultValues() {
    }
}
