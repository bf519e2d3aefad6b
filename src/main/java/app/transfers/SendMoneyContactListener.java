/*
 * Handles activity results for the send-money contacts flow. Type 0 takes a picked contact and, on
 * RESULT_OK (-1), has the fragment copy its number into the phone field. Any other type takes the
 * permission result and launches the contact picker when access is granted. The type mapping is
 * the reverse of MoveMoneyContactListener, where 0 is the permission result.
 */
package app.transfers;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.app.ActivityCompat;

import app.widget.PhoneFieldBinding;

import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.SendMoneyFragment;
import com.google.android.material.textfield.TextInputEditText;

public final class SendMoneyContactListener implements ActivityResultCallback {
	// 0: picked contact result, otherwise: contacts permission result
	public final int type;
	public final SendMoneyFragment fragment;

	public SendMoneyContactListener(SendMoneyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onActivityResult(Object result) {
		switch (type) {
			case 0: {
				ActivityResult activityResult = (ActivityResult) result;
				SendMoneyFragment fragment = this.fragment;
				// -1 is Activity.RESULT_OK. A cancelled pick changes nothing.
				if (activityResult.getResultCode() == -1) {
					TextInputEditText phoneField = (TextInputEditText) ((PhoneFieldBinding) fragment.binding.phoneInput).editText;
					fragment.pickContactNumber(activityResult.getData(), phoneField);
				}
				return;
			}
			default: {
				Boolean granted = (Boolean) result;
				if (granted) {
					Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
					this.fragment.contactPickerLauncher.launch(contactIntent);
				} else {
					// shouldShowRequestPermissionRationale is false when the system will no longer
					// show the prompt, as after the user chose not to be asked again. In that case
					// the fragment's permission-denied dialog is shown instead of a toast.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this.fragment.requireActivity(),
							Manifest.permission.READ_CONTACTS)) {
						this.fragment.showToast(this.fragment.requireContext(),
								"Permission denied. Please allow access to contacts or " +
										"Enter Mobile Number manually.");
					} else this.fragment.showPermissionDeniedDialog();
				}
				return;
			}
		}
	}
}
