package com.galvalio.banking.caramel.host;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The host's geocoder: the framework's Geocoder answering from the places a test gives (a name, a
 * point and the address lines, first line first). A search by name answers the places whose name
 * holds the text; a point answers the places within about a kilometre (0.01 degree), nearest first. Each search by name
 * notes the thread it ran on. A point's form with a listener answers on a thread of its own, as
 * the framework's does. Use it with {@code @Config(shadows = HostGeocoder.class)}.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

    private static final List<Address> PLACES = new CopyOnWriteArrayList<>();

    /** The thread the last search by name ran on. */
    public static volatile Thread searchThread;

    /** Adds a place the geocoder knows. */
    public static void addPlace(String name, double latitude, double longitude, String... lines) {
        Address place = new Address(Locale.getDefault());
        place.setFeatureName(name);
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        for (int i = 0; i < lines.length; i++) {
            place.setAddressLine(i, lines[i]);
        }
        PLACES.add(place);
    }

    @Resetter
    public static void reset() {
        PLACES.clear();
        searchThread = null;
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) {
        searchThread = Thread.currentThread();
        List<Address> found = new ArrayList<>();
        for (Address place : PLACES) {
            if (place.getFeatureName().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) {
                found.add(place);
            }
        }
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected void getFromLocationName(String name, int maxResults, Geocoder.GeocodeListener listener) {
        listener.onGeocode(getFromLocationName(name, maxResults));
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> near = new ArrayList<>();
        for (Address place : PLACES) {
            if (degrees(place, latitude, longitude) <= 0.01) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> degrees(place, latitude, longitude)));
        return near.subList(0, Math.min(maxResults, near.size()));
    }

    private static double degrees(Address place, double latitude, double longitude) {
        return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
    }

    @Implementation(minSdk = Build.VERSION_CODES.TIRAMISU)
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        new Thread(() -> listener.onGeocode(getFromLocation(latitude, longitude, maxResults))).start();
    }
}
