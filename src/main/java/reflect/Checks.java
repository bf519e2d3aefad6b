package reflect;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's parameter null check under another name: requireNotNull takes the parameter's name
 * first.
 */
public final class Checks {
    private Checks() {
    }

    public static void requireNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
