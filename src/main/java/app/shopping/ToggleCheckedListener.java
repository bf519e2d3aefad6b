/*
 * Serves checked-change events for several screens, with kind deciding both the type target is
 * cast to and the action taken. Kind 0 stores the default-address flag on the cart confirmation
 * address. Kind 1 drives the notification switch in settings. Kind 2 shows or hides the airtime
 * number field. Kind 3 shows or hides the bundles provider field. Any other kind forwards the
 * event to a chip's internal listener.
 */
package app.shopping;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;

import com.galvalio.banking.caramel.ui.fragments.shopping.CartConfirmationFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.SettingsFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AirtimeFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.BundlesFragment;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipInternals;

import androidx.core.content.ContextCompat;

import java.util.Objects;

/**
 * @noinspection ALL
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Its type must match kind, or the cast in the matching branch throws ClassCastException.
	 */
	public final Object target;
	public final int kind;

	public ToggleCheckedListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (kind) {
			// deliveryAddress must be non-null here. The flag set here is the one
			// CartConfirmationCallbacks reads to tick this box, and it travels in the address JSON
			// of a purchase.
			case 0 -> ((CartConfirmationFragment)target).deliveryAddress.setUpdateAsDefaultAddress(checked);
			case 1 -> {
				SettingsFragment fragment = (SettingsFragment) target;
				// Turning the switch on asks for POST_NOTIFICATIONS only when it is not yet
				// granted, and otherwise just leaves the switch checked. Turning it off opens this
				// app's details page in system settings.
				if (checked) {
					if (ContextCompat
							.checkSelfPermission(fragment.requireContext(), Manifest.permission.POST_NOTIFICATIONS)
							!= PackageManager.PERMISSION_GRANTED) {
						// Permission is not granted
						fragment.permissionLauncher2.launch(Manifest.permission.POST_NOTIFICATIONS);
					} else {
						fragment.binding.notificationSwitch.setChecked(true);
					}
				} else {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
					// A package URI built from this app's package name points the settings screen
					// at this app.
					Uri uri = Uri.fromParts("package", fragment.requireContext().getPackageName(), null);
					intent.setData(uri);
					fragment.startActivity(intent);
				}
			}
			case 2 -> {
				AirtimeFragment airtimeFragment = (AirtimeFragment) target;
				// Reads the checkbox itself rather than the checked argument. When unchecked, the
				// number field is shown, emptied and focused.
				if (airtimeFragment.binding.sameNumberCheckBox.isChecked()) {
					((View) airtimeFragment.binding.numberField.container).setVisibility(View.GONE);
				} else {
					((View) airtimeFragment.binding.numberField.container).setVisibility(View.VISIBLE);
					Editable input = airtimeFragment.binding.numberField.input.getText();
					Objects.requireNonNull(input).clear();
					airtimeFragment.binding.numberField.input.requestFocus();
				}
			}
			case 3 -> {
				BundlesFragment bundlesFragment = (BundlesFragment) target;
				// When checked, the provider input is emptied and the keyboard hidden before the
				// section is hidden. Unchecking shows the section and focuses the input.
				if (bundlesFragment.binding.providerCheckBox.isChecked()) {
					Objects.requireNonNull(bundlesFragment.binding.providerField.input.getText()).clear();
					bundlesFragment.hideKeyboard(bundlesFragment.binding.providerField.input);
					bundlesFragment.binding.providerSection.setVisibility(View.GONE);
				} else {
					bundlesFragment.binding.providerSection.setVisibility(View.VISIBLE);
					bundlesFragment.binding.providerField.input.requestFocus();
				}
			}
			default -> {
				Chip chip = (Chip) target;
				// The event is forwarded only when the chip's internal listener is set.
				if (ChipInternals.internalListener(chip) != null)
					ChipInternals.internalListener(chip).onCheckedChanged(button, checked);
			}
		}
	}
}
