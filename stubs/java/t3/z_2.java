package t3;

import android.content.Intent;

/**
 * Stand-in for firebase-messaging's WakeLockHolder (package-private): completes a wakeful intent.
 * No wake lock is taken here, so completing one only clears the intent's wakeful mark.
 */
public final class z_2 {
    public static final String WAKEFUL_EXTRA = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    private z_2() {
    }

    public static void b(Intent intent) {
        intent.removeExtra(WAKEFUL_EXTRA);
    }
}
