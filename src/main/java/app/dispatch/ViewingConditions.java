/*
 * Holds precomputed colour appearance viewing-condition values and builds one shared DEFAULT set
 * in the static block from ColorMath's white point, conversion matrix and background luminance.
 * The constructor stores each value as given, keeping the rgbMultipliers array by reference.
 */
package app.dispatch;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT;
    public final float adaptingRatio;
    public final float achromaticResponse;
    public final float baseBrightness;
    public final float chromaBrightness;
    public final float surroundImpact;
    public final float discountingFactor;
    public final float[] rgbMultipliers;
    public final float luminanceAdaptation;
    public final float fourthRootAdaptation;
    public final float zFactor;

    public ViewingConditions(float adaptingRatio, float achromaticResponse, float baseBrightness, float chromaBrightness, float surroundImpact, float discountingFactor, float[] rgbMultipliers, float luminanceAdaptation, float fourthRootAdaptation, float zFactor) {
        this.adaptingRatio = adaptingRatio;
        this.achromaticResponse = achromaticResponse;
        this.baseBrightness = baseBrightness;
        this.chromaBrightness = chromaBrightness;
        this.surroundImpact = surroundImpact;
        this.discountingFactor = discountingFactor;
        this.rgbMultipliers = rgbMultipliers;
        this.luminanceAdaptation = luminanceAdaptation;
        this.fourthRootAdaptation = fourthRootAdaptation;
        this.zFactor = zFactor;
    }

    // Default conditions derived from the reference white point and the background luminance.
    static {
        // Adapting luminance, scaled from the background luminance.
        float lAdapt = (float) (ColorMath.backgroundY() * 63.66197723675813 / 100.0);
        float[] white = ColorMath.WHITE_POINT;
        float[][] inverted = ColorMath.CONVERSION_MATRIX;
        // Each channel is the dot product of one matrix row with the white point.
        float xC = (white[0] * inverted[0][0]) + (white[1] * inverted[0][1]) + (white[2] * inverted[0][2]);
        float yC = (white[0] * inverted[1][0]) + (white[1] * inverted[1][1]) + (white[2] * inverted[1][2]);
        float zC = (white[0] * inverted[2][0]) + (white[1] * inverted[2][1]) + (white[2] * inverted[2][2]);
        float surround = 0.69f;
        if (1.0f < 0.9d) {
            surround = 0.655f;
        }
        // Degree of adaptation falls as luminance drops; for large lAdapt the exponential nears 0
        // and dFactor nears 1. It is then clamped to 0 through 1.
        float dFactor = 1.0f * (1.0f - (((float) Math.exp((-lAdapt - 42.0f) / 92.0f)) * 0.2777778f));
        float degree = dFactor;
        if (degree > 1.0d) {
            degree = 1.0f;
        } else if (degree < 0.0d) {
            degree = 0.0f;
        }
        // Each gain blends full adaptation, 100 over the channel, with 1: degree 0 gives 1, degree
        // 1 gives 100/xC.
        float dAdjustX = ((100.0f / xC) * degree) + 1.0f - degree;
        float dAdjustY = ((100.0f / yC) * degree) + 1.0f - degree;
        float dAdjustZ = ((100.0f / zC) * degree) + 1.0f - degree;
        float[] dAdjust = {dAdjustX, dAdjustY, dAdjustZ};
        // fl mixes a linear term k4*lAdapt with a cube-root term; when lAdapt is 0, k5 and k4 are
        // 1, so fl is 0.
        float k5 = 1.0f / ((5.0f * lAdapt) + 1.0f);
        float k4 = k5 * k5 * k5 * k5;
        float k4f = 1.0f - k4;
        float fl = 0.1f * k4f * k4f * ((float) Math.cbrt(lAdapt * 5.0d)) + (k4 * lAdapt);
        float ratio = ColorMath.backgroundY() / ColorMath.WHITE_POINT[1];
        // With a ratio of 0.25, z would be 1.98 and brightnessFactor 0.725/0.25^0.2.
        float z = 1.48f + ((float) Math.sqrt(ratio));

        float brightnessFactor = 0.725f / ((float) Math.pow(ratio, 0.2d));
        float nbb = brightnessFactor;
        float ncb = brightnessFactor;

        float[] rgbA = {
                (float) Math.pow(((dAdjust[0] * fl) * xC) / 100.0d, 0.42d),
                (float) Math.pow(((dAdjust[1] * fl) * yC) / 100.0d, 0.42d),
                (float) Math.pow(((dAdjust[2] * fl) * zC) / 100.0d, 0.42d)};
        // Each power-compressed response is mapped by 400x/(x+27.13), giving 0 at 0 and
        // approaching 400 as x grows.
        float[] rgbA_ = {(rgbA[0] * 400.0f) / (rgbA[0] + 27.13f), (rgbA[1] * 400.0f) / (rgbA[1] + 27.13f), (rgbA[2] * 400.0f) / (rgbA[2] + 27.13f)};

        // Red is weighted 2, green 1 and blue 0.05 before scaling by nbb.
        float achromatic = ((2.0f * rgbA_[0]) + rgbA_[1] + (rgbA_[2] * 0.05f)) * nbb;
        DEFAULT = new ViewingConditions(ratio, achromatic, nbb, ncb, surround, 1.0f, dAdjust, fl, (float) Math.pow(fl, 0.25d), z);
    }
}
