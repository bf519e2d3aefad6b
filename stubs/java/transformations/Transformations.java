package transformations;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the class of Picasso's main-thread Handler (Picasso.HANDLER, package-private): a
 * Handler on the given looper. app.core.KeysetStore hands it to imaging.ImageEngine.
 */
public class Transformations extends Handler {
    public Transformations(Looper looper) {
        super(looper);
    }
}
