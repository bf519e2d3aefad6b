/*
 * Receives results for the move-money screen's contacts flow and for its provider sheet. With type
 * 0 it handles the permission result and, when permission is granted, starts the contact picker
 * through the fragment's contactPickerLauncher. With any other type it takes the picked contact
 * and has the fragment fill the phone field. As an option listener it copies a "CATEGORY"
 * selection into the provider field's text, which MoveMoneyClickListener compares on submit.
 */
package app.transfers;

import android.content.Intent;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.base.OptionSelectListener;
import app.core.TextCardBinding;
import app.widget.PhoneFieldBinding;

import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.MoveMoneyFragment;
import com.google.android.material.textfield.TextInputEditText;

public final class MoveMoneyContactListener implements ActivityResultCallback, OptionSelectListener {
	// 0: contacts permission result, otherwise: picked contact result
	public final int type;
	public final MoveMoneyFragment fragment;

	public MoveMoneyContactListener(MoveMoneyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onOptionSelected(String optionType, String selectedValue) {
		// Selections with any other option type are ignored.
		if (optionType.equals("CATEGORY")) {
			TextCardBinding binding = (TextCardBinding) this.fragment.binding.providerInput;
			binding.secondaryText.setText(selectedValue);
		}
	}

	@Override
	public void onActivityResult(Object result) {
		switch (type) {
			case 0: {
				Boolean granted = (Boolean) result;
				// On denial only a toast is shown, so the user types the number instead and no
				// picker starts.
				if (granted) {
					Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					this.fragment.contactPickerLauncher.launch(intent);
				} else this.fragment.showToast(
						this.fragment.requireContext(), "No Permission to access contacts. " +
								"Enter Mobile Number manually.");
				return;
			}
			default: {
				ActivityResult activityResult = (ActivityResult) result;
				MoveMoneyFragment fragment = this.fragment;
				// -1 is Activity.RESULT_OK. A cancelled pick leaves the phone field as it was.
				if (activityResult.getResultCode() == -1) {
					TextInputEditText phoneField = (TextInputEditText) ((PhoneFieldBinding) fragment.binding.phoneInput).editText;
					fragment.pickContactNumber(activityResult.getData(), phoneField);
				}
				return;
			}
		}
	}
}
