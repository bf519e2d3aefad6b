package scanner;

import com.google.zxing.Result;

/**
 * Stand-in for zxing-android-embedded's BarcodeResult, whose frame is a protected member: the frame
 * a barcode was read from and the zxing result.
 */
public class ScanResultHolder {
    public final ImageFrame frame;
    public final Result result;

    public ScanResultHolder(ImageFrame frame, Result result) {
        this.frame = frame;
        this.result = result;
    }
}
