/*
 * Click handler for the delivery screen, chosen by kind. Kind 1 asks for the fine-location
 * permission, kind 0 ticks the default-address box, and any other kind acts as the proceed button,
 * checking the selected option before continuing.
 */
package app.ui.delivery;

import app.dispatch.BackgroundTask;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;

import java.io.Serializable;

public final class DeliveryClickListener implements View.OnClickListener
{
	public final int kind;
	public final DeliveryAddressActivity activity;

	public DeliveryClickListener(final DeliveryAddressActivity deliveryAddressActivity, final int kind) {
		this.kind = kind;
		this.activity = deliveryAddressActivity;
	}
	
	@Override
	public final void onClick(final View view) {
		switch (this.kind) {
			case 1: {
				// The launcher's callback receives the grant result; this click only starts the
				// request.
				this.activity.pickLauncher.launch("android.permission.ACCESS_FINE_LOCATION");
				break;
			}
			case 0: {
				((CheckBox)this.activity.binding.defaultAddressCheck).setChecked(true);
				break;
			}
			default: {
				final DeliveryAddressActivity activity = this.activity;
				// Options are tested in a fixed order: default address, then new address, then
				// pickup. If several boxes are ticked, the first one wins.
				if (((CheckBox)activity.binding.defaultAddressCheck).isChecked()) {
					if (activity.savedAddress != null) {
						// The click already runs on the UI thread, so runOnUiThread runs the task
						// at once rather than queueing it.
						activity.runOnUiThread((Runnable) new BackgroundTask(activity, 1, (Object) activity.savedAddress));
					}
					else {
						Toast.makeText((Context)activity, "Default Delivery Address cannot be null.", 0).show();
					}
				}
				else if (((CheckBox)activity.binding.newAddressCheck).isChecked()) {
					if (activity.currentAddress != null) {
						activity.runOnUiThread((Runnable) new BackgroundTask(activity, 1, (Object) activity.currentAddress));
					}
					else {
						Toast.makeText((Context)activity, "No Delivery Address provided..\nPlease add an Address to proceed.", 0).show();
					}
				}
				else if (((CheckBox)activity.binding.pickupCheck).isChecked()) {
					final DeliveryAddress daddress = new DeliveryAddress();
					// Pickup needs no address, so the result returns at once with type 2 and
					// HASADDRESS false; -1 is RESULT_OK.
					daddress.setDeliveryType(2);
					final Intent intent = new Intent();
					intent.putExtra("HASADDRESS", false);
					intent.putExtra("DADDRESS", (Serializable)daddress);
					activity.setResult(-1, intent);
					Toast.makeText((Context)activity, "Delivery Option Selected.", 0).show();
					activity.finish();
				}
				else {
					Toast.makeText((Context)activity, "You must select a delivery option to proceed.", 0).show();
				}
				break;
			}
		}
	}
}
