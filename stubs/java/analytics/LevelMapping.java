package analytics;

/**
 * Stand-in for the measurement SDK's switch map over log levels (play-services-measurement, not on
 * the class path): for each level index (enums.EnumIndex) the case CallbackHolder.logEvent takes,
 * 1 debug, 2 error, 3 warning, 4 verbose, 5 info.
 */
public final class LevelMapping {
    public static final int[] ordinals = {5, 1, 2, 3, 4};

    private LevelMapping() {
    }
}
