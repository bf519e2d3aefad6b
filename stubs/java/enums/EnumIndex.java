package enums;

/**
 * Stand-in for the measurement SDK's log-level index (play-services-measurement, not on the class
 * path): the Android log priority of a message (2 verbose ... 6 error) as an index into
 * analytics.LevelMapping.ordinals, 0 for any other value.
 */
public final class EnumIndex {
    private EnumIndex() {
    }

    public static int ordinal(int level) {
        switch (level) {
            case 3:
                return 1;
            case 6:
                return 2;
            case 5:
                return 3;
            case 2:
                return 4;
            default:
                return 0;
        }
    }
}
