/*
 * Handles two activity results for the parcel sending screen, chosen by kind: the location
 * permission answer and the address returned by the map picker. A granted permission opens
 * MapsActivity with the ISPICKUP flag and the address being edited. The picker's reply carries
 * that flag back, and it decides whether the pickup or the delivery address and its label are
 * replaced. Every accepted address ends with a distance update on the fragment.
 */
package app.booking;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.ui.fragments.services.SendParcelFragment;
import com.galvalio.banking.caramel.ui.location.MapsActivity;
import com.galvalio.banking.caramel.util.IntentExtras;

public final class SendParcelLocationObserver implements ActivityResultCallback {
    /**
     * 0 is the permission answer. Any other value means the callback receives the picker's
     * ActivityResult.
     */
    public final int kind;
    public final SendParcelFragment fragment;

    public SendParcelLocationObserver(SendParcelFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object value) {
        switch (kind) {
            case 0: {
                // Location permission result: open the map picker for the current address
                Boolean granted = (Boolean) value;
                // Unboxed, so the permission callback must deliver a non-null Boolean.
                if (granted) {
                    // selectingPickup is read when the answer arrives, so it must be set before
                    // the permission is requested.
                    boolean isPickup = fragment.selectingPickup;
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(fragment.requireContext(), MapsActivity.class);
                    bundle.putBoolean("ISPICKUP", isPickup);
                    // The current address of the side being edited is passed on so the picker can
                    // start from it.
                    bundle.putSerializable("ADDRESS", isPickup ? fragment.pickupAddress : fragment.dropoffAddress);
                    intent.putExtras(bundle);
                    // The same launcher serves both sides. The ISPICKUP extra is what tells them
                    // apart when the result returns.
                    fragment.dropoffLauncher.launch(intent);
                } else {
                    fragment.showToast(fragment.requireContext(), "Sorry, the Location permission is required to provide an address.");
                }
                return;
            }
            default: {
                ActivityResult result = (ActivityResult) value;
                // -1 is Activity.RESULT_OK
                if (result.getResultCode() == -1) {
                    Intent data = result.getData();
                    // A result without an ADDRESS extra changes nothing, and neither does any
                    // result code other than -1.
                    if (data != null && data.hasExtra("ADDRESS")) {
                        DeliveryAddress address;
                        // The one-argument getSerializableExtra is deprecated from API 33, so
                        // newer devices take a different path to the extra.
                        if (Build.VERSION.SDK_INT >= 33) {
                            address = IntentExtras.getAddress(data);
                        } else {
                            address = (DeliveryAddress) data.getSerializableExtra("ADDRESS");
                        }
                        if (address != null) {
                            // Read from the returned intent with a default of false, so a reply
                            // without the flag updates the delivery address.
                            if (data.getBooleanExtra("ISPICKUP", false)) {
                                fragment.pickupAddress = address;
                                ((TextView) fragment.binding.pickupAddressText).setText(fragment.formatAddress(address));
                            } else {
                                fragment.dropoffAddress = address;
                                ((TextView) fragment.binding.deliveryAddressText).setText(fragment.formatAddress(address));
                            }
                            // Runs after either side changes, so the distance follows both current
                            // addresses.
                            fragment.updateDistance();
                        }
                    }
                }
                return;
            }
        }
    }
}
