package scanner;

/**
 * Stand-in for zxing-android-embedded's SourceData, whose image members are private: the camera
 * frame's luminance data with its size, the image format and the rotation in degrees.
 */
public class ImageFrame {
    public final Luminance luminance;
    public final int imageFormat;
    public final int rotation;

    public ImageFrame(Luminance luminance, int imageFormat, int rotation) {
        this.luminance = luminance;
        this.imageFormat = imageFormat;
        this.rotation = rotation;
    }

    /** The raw frame bytes and their size (zxing-android-embedded's RawImageData). */
    public static final class Luminance {
        public final byte[] data;
        public final int width;
        public final int height;

        public Luminance(byte[] data, int width, int height) {
            this.data = data;
            this.width = width;
            this.height = height;
        }
    }
}
