package com.google.android.gms.maps.model;

/**
 * Stand-in for the Google Maps SDK's Circle (play-services-maps needs Google Play services to
 * render): a circle added to the map.
 */
public final class Circle {
    private final LatLng center;
    private final double radius;

    public Circle(CircleOptions options) {
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public LatLng getCenter() {
        return center;
    }

    public double getRadius() {
        return radius;
    }
}
