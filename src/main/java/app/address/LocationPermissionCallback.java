package app.address;

import android.Manifest;
import android.location.Geocoder;
import android.os.Build;
import android.widget.Toast;

import app.listener.CartDialogClickAction;
import alert.DialogParams;
import ui.dialog.DialogHelper;

import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import app.dispatch.BackgroundTask;

import java.util.Locale;

import androidx.core.app.ActivityCompat;
import androidx.activity.result.ActivityResultCallback;

/**
 * Handles the fine-location permission result. It is also the map's camera-idle and
 * my-location-button listener.
 */
public final class LocationPermissionCallback implements ActivityResultCallback, GoogleMap.OnCameraIdleListener,
        GoogleMap.OnMyLocationButtonClickListener {
    public final MapsActivity activity;

    public LocationPermissionCallback(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object arg) {
        // The value is a Boolean, so unboxing a null would throw.
        boolean isGranted = (Boolean) arg;
        if(isGranted) {
            activity.setupMap();
            return;
        }
        // When a rationale should be shown, only a toast is shown. Otherwise a dialog offers to open the
        // app settings.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            Toast.makeText(activity,
                    "Permission denied. Please allow location permission required to provide an address.",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        DialogHelper builder = new DialogHelper(activity);
        DialogParams params = (DialogParams) builder.target;
        params.title = "Permission Required";
        params.message = "Location permission is permanently denied. Please enable it in the app settings.";
        builder.setPositiveButton("Open Settings", new CartDialogClickAction(1, activity));
        params.negativeButtonText = "Cancel";
        params.negativeButtonListener = null;
        builder.create().show();
    }

    /**
     * The camera centre becomes the address's point, which is then reverse-geocoded into the
     * address text and shown: from API 33 through the listener form of the geocoder, below it by
     * the blocking lookup on a background thread.
     */
    @Override
    public void onCameraIdle() {
        LatLng target = activity.map.getCameraPosition().target;
        activity.address.setLatitude(target.latitude);
        activity.address.setLongitude(target.longitude);
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocation(target.latitude, target.longitude, 2, new GeocodeResultListener(activity, 1));
        } else {
            new Thread(new BackgroundTask(activity, 3, geocoder)).start();
        }
    }

    /** Returns false, so the map still moves to the device's location itself. */
    @Override
    public boolean onMyLocationButtonClick() {
        return false;
    }
}
