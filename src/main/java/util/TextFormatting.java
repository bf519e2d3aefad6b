package util;

/**
 * String building used by the list rows and messages: a label before a value, a value between two
 * pieces of markup, and a two-part join.
 */
public final class TextFormatting {

    private TextFormatting() {
    }

    /** The label followed by the value, as in "Type: Payment". A null value shows as "null". */
    public static String withLabel(String label, Object value) {
        return label + value;
    }

    /** Appends value and then suffix to the builder, and returns the builder's whole text. */
    public static String build(StringBuilder builder, Object value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Takes a value and keeps nothing of it. AccountRequest calls it for each extra scope helper,
     * of which it always has none.
     */
    public static void consume(Object value) {
    }
}
