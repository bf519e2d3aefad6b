package scanner;

import android.app.Activity;

/**
 * Stand-in for the private state of zxing-android-embedded's CaptureManager, whose result step is
 * merged into app.dispatch.BackgroundTask (kind 9): the scanning activity, whether the scanned
 * image's path is returned, and the finish that closes the activity.
 */
public class ScanState {
    public final Activity activity;
    public boolean returnImagePath;

    public ScanState(Activity activity, boolean returnImagePath) {
        this.activity = activity;
        this.returnImagePath = returnImagePath;
    }

    public void finishActivity() {
        this.activity.finish();
    }
}
