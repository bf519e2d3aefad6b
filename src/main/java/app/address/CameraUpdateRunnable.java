/*
 * Moves a MapsActivity's map camera to one fixed point when run; GeocodeResultListener posts it
 * through runOnUiThread once a geocoded point is known.
 */
package app.address;

import com.google.android.gms.maps.CameraUpdateFactory;

import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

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
        // Both kinds behave alike: activity.map is read at run time, not at construction, and a
        // null map skips the move, so a runnable that runs before the map exists does nothing.
        switch (kind) {
            case 0:
                GoogleMap currentMap = activity.map;
                if (currentMap != null) {
                    currentMap.moveCamera(CameraUpdateFactory.newLatLng(location));
                }
                break;
            default:
                GoogleMap mapForUpdate = activity.map;
                if (mapForUpdate != null) {
                    mapForUpdate.moveCamera(CameraUpdateFactory.newLatLng(location));
                }
                break;
        }
    }
}
