/*
 * Click handler for a SendParcelFragment, where action chooses between starting pickup selection
 * (0), starting drop-off selection (1) and submitting the parcel request (any other value).
 * Selection only records which address is being chosen and asks for fine location permission.
 * Submission validates the description, requires both addresses and passes the filled request map
 * to the view model.
 */
package app.booking;

import android.view.View;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.services.SendParcelFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

import app.util.BundleUtils;
import app.validation.InputValidator;
import com.google.gson.Gson;

public final class SendParcelClickListener implements View.OnClickListener {
    public final int action;

    public final SendParcelFragment fragment;

    public SendParcelClickListener(SendParcelFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        SendParcelFragment fragment;
        switch(this.action) {
            case 0:
                fragment = this.fragment;
                // Both selection buttons share pickupLauncher, so selectingPickup, set before the
                // launch, is what tells the two requests apart.
                fragment.selectingPickup = true;
                fragment.pickupLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                break;
            case 1:
                fragment = this.fragment;
                fragment.selectingPickup = false;
                fragment.pickupLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
                break;
            default:
                // validateRequired takes an array of field texts; here the array holds only the
                // description.
                String[] fields = new String[1];
                fragment = this.fragment;
                String description = fields[0] = BundleUtils.textOf((TextInputEditText)fragment.binding.descriptionInput);
                Response response = InputValidator.validateRequired(fields);
                // Response code 0 means every required field passed; otherwise the response's
                // message is shown as a toast.
                if (response.getResponseCode() == 0) {
                    if (fragment.pickupAddress != null && fragment.dropoffAddress != null) {
                        Gson mapper = new Gson();
                        // pendingValues is the fragment's own map, so repeated clicks overwrite
                        // the same keys rather than building a fresh request.
                        HashMap values = fragment.pendingValues;
                        values.put("command", "SENDPARCEL");
                        values.put("pickupAddress", mapper.toJson(fragment.pickupAddress));
                        values.put("destinationAddress", mapper.toJson(fragment.dropoffAddress));
                        values.put("packageDescription", description);
                        // Meters become kilometres as a float string; for example, 2500 meters
                        // gives "2.5".
                        values.put("oneWayDistance", String.valueOf(fragment.distanceMeters / 1000.0F));
                        // Once submitted is set, further clicks still refresh pendingValues but
                        // send nothing.
                        if (!fragment.submitted) {
                            fragment.viewModel.submitRequest(values);
                        }
                    } else {
                        fragment.showToast(fragment.requireContext(), "Pickup or Delivery Address has not been provided.");
                    }
                } else {
                    fragment.showToast(fragment.requireContext(), response.getResponseMessage());
                }
        }

    }
}
