/*
 * Check-change listener for the delivery option boxes that asks the activity to resync them,
 * passing an index chosen by kind: kind 1 passes 0, kind 0 passes 2, and any other kind passes 1.
 */
package app.ui.delivery;

import android.widget.CompoundButton;

import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;

public final class DeliveryCheckListener implements CompoundButton.OnCheckedChangeListener
{
	public final int kind;
	public final DeliveryAddressActivity activity;

	public DeliveryCheckListener(final DeliveryAddressActivity deliveryAddressActivity, final int kind) {
		this.kind = kind;
		this.activity = deliveryAddressActivity;
	}
	
	@Override
	public final void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
		switch (this.kind) {
			case 1: {
				final int defaultChoice = DeliveryAddressActivity.DEFAULT_CHOICE;
				// It runs on every change, checked or unchecked, since the new state b is not
				// read.
				this.activity.syncOptionCheckboxes(0);
				break;
			}
			case 0: {
				final int defaultChoice2 = DeliveryAddressActivity.DEFAULT_CHOICE;
				this.activity.syncOptionCheckboxes(2);
				break;
			}
			default: {
				final int defaultChoice3 = DeliveryAddressActivity.DEFAULT_CHOICE;
				this.activity.syncOptionCheckboxes(1);
				break;
			}
		}
	}
}
