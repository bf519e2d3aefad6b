package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for the Google Maps SDK's CameraUpdateFactory (play-services-maps needs Google Play
 * services to render): builds camera moves.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres the camera on the point and keeps the zoom. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }
}
