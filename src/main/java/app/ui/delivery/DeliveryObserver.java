/*
 * Observes the delivery screen's LiveData and acts by the kind given at construction. Kind 2
 * receives the delivery cost, stamps it on the chosen address and finishes the activity with that
 * address as its result. Kind 1 reflects a busy state by showing a progress view and blocking
 * touches, and kind 0 only casts its value. Any other kind treats the value as an error and shows
 * its message. The branches read and write the same activity fields that the click and result
 * handlers use.
 */
package app.ui.delivery;

import app.core.CallbackHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;

import java.io.Serializable;

public final class DeliveryObserver implements Observer
{
	public final int kind;
	public final DeliveryAddressActivity activity;

	public DeliveryObserver(final DeliveryAddressActivity deliveryAddressActivity, final int kind) {
		this.kind = kind;
		this.activity = deliveryAddressActivity;
	}
	
	@Override
	public final void onChanged(final Object o) {
		final DeliveryAddressActivity activity = this.activity;
		
		handled: {
			switch (this.kind) {
				case 2: {
					final Response response = (Response)o;
					activity.getClass();
					// The response message must be a plain integer, since Integer.parseInt throws
					// on anything else; it becomes the cost set on the address below.
					activity.deliveryOption = Integer.parseInt(response.getResponseMessage());
					if (((CheckBox)activity.binding.defaultAddressCheck).isChecked()) {
						if (activity.savedAddress != null) {
							// The saved address is sent with type 0, a newly entered one below
							// with type 1, and pickup with type 2. Only the new address also
							// carries whether to update the default.
							activity.savedAddress.setDeliveryType(0);
							activity.savedAddress.setDeliveryCost(activity.deliveryOption);
							final Intent intent = new Intent();
							intent.putExtra("HASADDRESS", true);
							intent.putExtra("DADDRESS", (Serializable)activity.savedAddress);
							activity.setResult(-1, intent);
							Toast.makeText((Context)activity, "Delivery Option Selected.", 0).show();
							activity.finish();
						}
						else {
							Toast.makeText((Context)activity, "Default Delivery Address cannot be null.", 0).show();
						}
					}
					else if (((CheckBox)activity.binding.newAddressCheck).isChecked()) {
						if (activity.currentAddress != null) {
							activity.currentAddress.setDeliveryType(1);
							activity.currentAddress.setDeliveryCost(activity.deliveryOption);
							activity.currentAddress.setUpdateAsDefaultAddress(((CheckBox)activity.binding.updateDefaultCheck).isChecked());
							final Intent intent2 = new Intent();
							intent2.putExtra("HASADDRESS", true);
							intent2.putExtra("DADDRESS", (Serializable)activity.currentAddress);
							activity.setResult(-1, intent2);
							Toast.makeText((Context)activity, "Delivery Option Selected.", 0).show();
							activity.finish();
						}
						else {
							Toast.makeText((Context)activity, "No Delivery Address provided..\nPlease add an Address to proceed.", 0).show();
						}
					}
					else if (((CheckBox)activity.binding.pickupCheck).isChecked()) {
						final DeliveryAddress daddress = new DeliveryAddress();
						daddress.setDeliveryType(2);
						final Intent intent3 = new Intent();
						intent3.putExtra("HASADDRESS", false);
						intent3.putExtra("DADDRESS", (Serializable)daddress);
						activity.setResult(-1, intent3);
						Toast.makeText((Context)activity, "Delivery Option Selected.", 0).show();
						activity.finish();
					}
					else {
						Toast.makeText((Context)activity, "You must select a delivery option to proceed.", 0).show();
					}
					break handled;
				}
				case 1: {
					final Boolean b = (Boolean)o;
					activity.getClass();
					activity.isEditing = b;
					final View progress = (ProgressBar)((CallbackHolder)activity.binding.progressLayout).target;
					if (b) {
						// The keyboard is hidden on both transitions so it does not cover the
						// progress view.
						activity.hideKeyboard(progress);
						progress.setVisibility(View.VISIBLE);
						// Flag 16 is FLAG_NOT_TOUCHABLE, so the window ignores touches until the
						// busy state ends and the flag is cleared below.
						activity.getWindow().setFlags(16, 16);
					}
					else {
						progress.setVisibility(View.GONE);
						activity.getWindow().clearFlags(16);
						activity.hideKeyboard(progress);
					}
					break handled;
				}
				case 0: {
					final Boolean value = (Boolean)o;
					activity.getClass();
					break handled;
				}
			}
			// Any kind other than 0, 1 or 2 lands here; a null error is ignored, and otherwise its
			// message is shown.
			final CoreError coreError = (CoreError)o;
			final int defaultChoice = DeliveryAddressActivity.DEFAULT_CHOICE;
			activity.getClass();
			if (coreError != null) {
				Toast.makeText((Context)activity, coreError.getErrorMessage(), 0).show();
			}
		}
	}
}
