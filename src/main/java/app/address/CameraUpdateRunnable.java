package app.address;

import app.view.Navigation;

import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.android.gms.internal.measurement.O1;
import com.google.android.gms.maps.model.LatLng;

/**
 * Both kinds perform the same camera move.
 */
public final class CameraUpdateRunnable implements Runnable {
    public final int kind;
    public final MapsActivity activity;
    public final LatLng location;

    public CameraUpdateRunnable(MapsActivity activity, LatLng location, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                O1 currentMap = activity.map;
                // If the map is still null the update is dropped, not queued.
                if (currentMap != null) {
                    currentMap.w(Navigation.toCameraUpdate(location));
                }
                break;
            default:
                O1 mapForUpdate = activity.map;
                if (mapForUpdate != null) {
                    mapForUpdate.w(Navigation.toCameraUpdate(location));
                }
                break;
        }
    }
}
