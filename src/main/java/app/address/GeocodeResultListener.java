package app.address;

import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

/**
 * Kind 0 moves the camera to the first geocoded result. Any other kind formats the first result
 * into activity.address and shows it from the UI thread.
 */
public final class GeocodeResultListener implements Geocoder.GeocodeListener {
    public final int kind;
    public final MapsActivity activity;

    public GeocodeResultListener(MapsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onGeocode(List<Address> addresses) {
        switch (kind) {
            case 0:
                // Only the first result is used. An empty list leaves the camera where it is.
                if (!addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    double latitude = address.getLatitude();
                    double longitude = address.getLongitude();
                    LatLng latLng = new LatLng(latitude, longitude);
                    // The camera move is handed to the UI thread with runOnUiThread.
                    activity.runOnUiThread(new CameraUpdateRunnable(activity, latLng, 1));
                    break;
                }
                break;
            default:
                if (!addresses.isEmpty()) {
                    Address foundAddress = addresses.get(0);
                    String formattedAddress = MapsActivity.formatAddress(foundAddress);
                    activity.address.setDeliveryAddress(formattedAddress);
                    // The listener runs on the geocoder's thread, so the address is shown from
                    // the UI thread, as the blocking lookup below API 33 does.
                    activity.runOnUiThread(new MapsTaskRunnable(activity, 0));
                    break;
                } else {
                    // An empty result is only logged. The displayed address keeps its previous
                    // text.
                    Log.e("Caramel", "No address found for the given coordinates.");
                    break;
                }
        }
    }
}
