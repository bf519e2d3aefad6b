package com.galvalio.banking.caramel.host;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user's answer to a permission request, handed back the way the system hands it back (the
 * permission request's result, which also lets the activity ask again; an activity asking while a
 * request is unanswered gets an empty answer, a denial).
 */
public final class Permissions {

    private Permissions() {
    }

    /** Answers the activity's last request, which must be for this permission; granted or denied. */
    public static void answer(Activity activity, String permission, boolean granted) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(permission, asked.requestedPermissions[0]);
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(permission);
        }
        Intent reply = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, asked.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, asked.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, reply));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
