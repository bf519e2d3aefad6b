/*
 * Receives results for the delivery screen by kind. Kind 0 gets the location-permission answer
 * and, if it was granted, opens the map screen with the current address. Any other kind gets the
 * map screen's result and, on success, stores and displays the returned address. That address
 * becomes the activity's currentAddress, which the proceed button and the cost observer later send
 * back.
 */
package app.ui.delivery;

import android.view.View;
import androidx.activity.result.ActivityResultCallback;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;
import com.galvalio.banking.caramel.ui.location.MapsActivity;

import com.galvalio.banking.caramel.util.IntentExtras;
import androidx.activity.result.ActivityResult;

public final class DeliveryResultHandler implements ActivityResultCallback
{
	public final int kind;
	public final DeliveryAddressActivity activity;

	public DeliveryResultHandler(final DeliveryAddressActivity deliveryAddressActivity, final int kind) {
		this.kind = kind;
		this.activity = deliveryAddressActivity;
	}
	
	@Override
	public final void onActivityResult(final Object o) {
		switch (this.kind) {
			case 0: {
				final boolean booleanValue = (boolean)o;
				final int defaultChoice = DeliveryAddressActivity.DEFAULT_CHOICE;
				this.activity.getClass();
				if (booleanValue) {
					final Intent intent = new Intent(this.activity, (Class) MapsActivity.class);
					final Bundle extras = new Bundle();
					extras.putBoolean("ISPICKUP", false);
					// ISPICKUP is passed as false, and currentAddress may still be null when no
					// address has been picked yet.
					extras.putSerializable("ADDRESS", this.activity.currentAddress);
					intent.putExtras(extras);
					this.activity.editLauncher.launch(intent);
				}
				else {
					Toast.makeText((Context)this.activity, "Sorry, the Location permission is required to provide an address.", 0).show();
				}
				break;
			}
			default: {
				final ActivityResult activityResult = (ActivityResult)o;
				final int defaultChoice2 = DeliveryAddressActivity.DEFAULT_CHOICE;
				activity.getClass();
				// Only RESULT_OK (-1) with an ADDRESS extra updates the screen. A cancel or a
				// missing extra hides the address layout but leaves currentAddress as it was, and
				// a null address changes nothing.
				if (activityResult.getResultCode() == -1) {
					final Intent j = activityResult.getData();
					if (j != null && j.hasExtra("ADDRESS")) {
						// From API 33 the helper reads the extra, and older versions use the
						// untyped getSerializableExtra.
						final DeliveryAddress deliveryAddress = (DeliveryAddress)((Build.VERSION.SDK_INT >= 33) ? IntentExtras.getAddressExtra(j) : j.getSerializableExtra("ADDRESS"));
						if (deliveryAddress != null) {
							activity.currentAddress = deliveryAddress;
							final String format = activity.formatAddress(deliveryAddress);
							((TextView)activity.binding.addressText).setText((CharSequence)format);
							((LinearLayout)activity.binding.addressLayout).setVisibility(View.VISIBLE);
						}
					}
					else {
						((LinearLayout)activity.binding.addressLayout).setVisibility(View.GONE);
					}
				}
				else {
					((LinearLayout)activity.binding.addressLayout).setVisibility(View.GONE);
				}
				break;
			}
		}
	}
}
