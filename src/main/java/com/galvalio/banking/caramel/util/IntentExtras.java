package com.galvalio.banking.caramel.util;

import android.location.Geocoder;
import android.os.Bundle;
import android.content.Intent;

import androidx.annotation.RequiresApi;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;

/**
 * The typed reads of API 33 and later: the delivery address handed between screens as a
 * Serializable extra or argument, and the listener form of a geocoder search. Callers below API 33
 * use the untyped forms instead.
 */
@RequiresApi(33)
public final class IntentExtras {

    private IntentExtras() {
    }

    /** The address under "ADDRESS", as the map screen returns it. */
    public static DeliveryAddress getAddress(Intent intent) {
        return intent.getSerializableExtra("ADDRESS", DeliveryAddress.class);
    }

    /** Same as getAddress(Intent). */
    public static DeliveryAddress getAddressExtra(Intent intent) {
        return getAddress(intent);
    }

    /** Same as getAddress(Intent). */
    public static DeliveryAddress getDeliveryAddress(Intent intent) {
        return getAddress(intent);
    }

    /** The address under "ADDRESS" in fragment arguments. */
    public static DeliveryAddress getAddress(Bundle bundle) {
        return bundle.getSerializable("ADDRESS", DeliveryAddress.class);
    }

    /** The delivery option under "DADDRESS", as the delivery screen returns it. */
    public static DeliveryAddress readAddress(Intent intent) {
        return intent.getSerializableExtra("DADDRESS", DeliveryAddress.class);
    }

    /** Searches place and hands at most one match to listener. */
    public static void getFromLocationName(Geocoder geocoder, String place, Geocoder.GeocodeListener listener) {
        geocoder.getFromLocationName(place, 1, listener);
    }
}
