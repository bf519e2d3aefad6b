package naming;

/**
 * The class name a view model is stored under by ViewModelProvider's default key: both methods
 * give the class's canonical name, null for local and anonymous classes.
 */
public final class ClassNames {
    private ClassNames() {
    }

    public static String qualifiedName(Class modelClass) {
        return modelClass.getCanonicalName();
    }

    public static String canonicalName(Class modelClass) {
        return modelClass.getCanonicalName();
    }
}
