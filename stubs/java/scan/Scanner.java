package scan;

import android.os.Handler;
import android.os.Looper;

import timing.Watchdog;

/**
 * Stand-in for the scanner of a library the first commit names only as scan.* (not on the class
 * path): the controller whose tracker is refreshed on each result, the watchdog cancelled then, and
 * the handler results are posted to.
 */
public class Scanner {
    public final Controller controller = new Controller();
    public final Watchdog watchdog = new Watchdog();
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Holds the tracker. */
    public static final class Controller {
        public final Tracker tracker = new Tracker();
    }

    /** Counts its refreshes. */
    public static final class Tracker {
        public int refreshes;

        public void refresh() {
            this.refreshes++;
        }
    }
}
