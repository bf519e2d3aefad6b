package app.util;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Small helpers shared by the input screens and the navigation argument classes: the trimmed text
 * of an input field, the key check of an arguments bundle, the hash step of the generated
 * argument classes, and a three-part string join. Each helper has several names, one per form the
 * callers use.
 */
public final class BundleUtils {

    private BundleUtils() {
    }

    /**
     * The field's text without leading and trailing whitespace. A field holding no text gives "".
     */
    public static String getTrimmedText(TextView field) {
        CharSequence text = field.getText();
        return text == null ? "" : text.toString().trim();
    }

    /** Same as getTrimmedText. */
    public static String textOf(TextView field) {
        return getTrimmedText(field);
    }

    /** Same as getTrimmedText. */
    public static String readText(TextView field) {
        return getTrimmedText(field);
    }

    /** Same as getTrimmedText. */
    public static String getText(TextView field) {
        return getTrimmedText(field);
    }

    /** Same as getTrimmedText. */
    public static String getTextValue(TextView field) {
        return getTrimmedText(field);
    }

    /** Same as getTrimmedText. */
    public static String getInputText(TextView field) {
        return getTrimmedText(field);
    }

    /**
     * Whether the arguments bundle holds key. The bundle first gets the class loader of the
     * arguments class, so Parcelable and Serializable values of app classes can be read back.
     */
    public static boolean hasKey(Bundle bundle, String key, Class argsClass) {
        bundle.setClassLoader(argsClass.getClassLoader());
        return bundle.containsKey(key);
    }

    /** Same as hasKey. */
    public static boolean hasArgument(Bundle bundle, String key, Class argsClass) {
        return hasKey(bundle, key, argsClass);
    }

    /** Same as hasKey. */
    public static boolean containsKey(Bundle bundle, String key, Class argsClass) {
        return hasKey(bundle, key, argsClass);
    }

    /** Same as hasKey. */
    public static boolean containsArgument(Bundle bundle, String key, Class argsClass) {
        return hasKey(bundle, key, argsClass);
    }

    /** Same as hasKey. */
    public static boolean validateExistence(Bundle bundle, String key, Class argsClass) {
        return hasKey(bundle, key, argsClass);
    }

    /**
     * One step of the argument classes' hashCode: (result + fieldHash) * multiplier + next. With
     * result 31, a field hash h, multiplier 31 and an action id a it gives (31 + h) * 31 + a.
     */
    public static int combineHash(int result, int fieldHash, int multiplier, int next) {
        return (result + fieldHash) * multiplier + next;
    }

    /** first, second and third joined in that order. A null part shows as "null". */
    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
