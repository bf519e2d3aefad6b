package app.dispatch;

/**
 * Stand-in for the color-science constants ViewingConditions reads from Material's package-private
 * ColorUtils and Cam16: the D65 white point, the XYZ to CAM16 RGB matrix, and the luminance Y of
 * the mid-grey background (L* 50).
 */
public final class ColorMath {
    /** D65 white point in XYZ, Y normalised to 100. */
    public static final float[] WHITE_POINT = {95.047f, 100.0f, 108.883f};

    /** Converts XYZ to the cone responses CAM16 works in. */
    public static final float[][] CONVERSION_MATRIX = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f}};

    private ColorMath() {
    }

    /** Y of a background at L* 50, about 18.42. */
    public static float backgroundY() {
        float lstar = 50.0f;
        if (lstar > 8.0f) {
            return (float) Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0f;
        }
        return lstar / (24389.0f / 27.0f) * 100.0f;
    }
}
