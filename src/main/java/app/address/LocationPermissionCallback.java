package app.address;

import android.Manifest;
import android.widget.Toast;

import app.action.CartDialogClickAction;
import ui.alert.DialogParams;
import ui.dialog.DialogHelper;

import com.galvalio.banking.caramel.ui.location.MapsActivity;

import D.g_2;
import d.b_2;

/**
 * Handles the fine-location permission result.
 */
public final class LocationPermissionCallback implements b_2 {
    public final MapsActivity activity;

    public LocationPermissionCallback(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(Object arg) {
        // The value is a Boolean, so unboxing a null would throw.
        boolean isGranted = (Boolean) arg;
        if(isGranted) {
            activity.setupMap();
            return;
        }
        // When g_2.e returns true, only a toast is shown. Otherwise a dialog offers to open the
        // app settings.
        if (g_2.e(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(activity,
                    "Permission denied. Please allow location permission required to provide an address.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DialogHelper builder = new DialogHelper(activity);
        DialogParams params = (DialogParams) builder.params;
        params.title = "Permission Required";
        params.message = "Location permission is permanently denied. Please enable it in the app settings.";
        builder.setPositiveButton("Open Settings", new CartDialogClickAction(1, activity));
        params.negativeButtonText = "Cancel";
        params.negativeButtonListener = null;
        builder.create().show();
    }
}
