/*
 * UI-thread work posted by the maps code: kind 0 shows the activity's current address in its info
 * fragment, as GeocodeResultListener posts after reverse geocoding, and any other kind shows a
 * toast that reverse geocoding failed.
 */
package app.address;

import android.widget.Toast;

import com.galvalio.banking.caramel.ui.location.MapsActivity;

public final class MapsTaskRunnable implements Runnable {
    public final int kind;
    public final MapsActivity activity;

    public MapsTaskRunnable(MapsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.infoFragment.showAddress(activity.address);
                break;
            default:
                Toast.makeText(
                        activity,
                        "Reverse geocoding failed. Please check your network connection.",
                        Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
