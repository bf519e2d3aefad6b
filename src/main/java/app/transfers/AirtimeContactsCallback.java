/*
 * Receives the two results of the airtime contact-picking flow. Code 0 gets the permission answer
 * and, when it is granted, launches a contact pick through permissionLauncher4. Any other code
 * gets that pick's ActivityResult and passes its data and the mobile-number field to
 * pickContactNumber.
 */
package app.transfers;

import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;
import android.provider.ContactsContract;

import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AirtimeFragment;
import com.google.android.material.textfield.TextInputEditText;

import fields.FieldWrapper;
import androidx.activity.result.ActivityResult;

public final class AirtimeContactsCallback implements ActivityResultCallback {
    public final int action;
    public final AirtimeFragment AirtimeFragment;

    public AirtimeContactsCallback(AirtimeFragment AirtimeFragment, int i) {
        this.action = i;
        this.AirtimeFragment = AirtimeFragment;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.action) {

            case 0:
                Boolean granted = (Boolean) obj;
                AirtimeFragment airtimeFragment = this.AirtimeFragment;
                // Unboxing a null Boolean throws NullPointerException. A denial leaves the field
                // for manual entry and shows a toast.
                if (granted) {
                    Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    airtimeFragment.permissionLauncher4.launch(contactIntent);
                } else {
                    airtimeFragment.showToast(airtimeFragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
                return;
            default:
                ActivityResult result = (ActivityResult) obj;
                AirtimeFragment airtimeFragment2 = this.AirtimeFragment;
                // -1 is the platform's RESULT_OK; a cancelled pick leaves the field unchanged.
                if (result.getResultCode() == -1) {
                    final TextInputEditText mobileNumber = (TextInputEditText) ((FieldWrapper) airtimeFragment2.binding.mobileNumber).editText;
                    airtimeFragment2.pickContactNumber(result.getData(), mobileNumber);
                }
                return;

        }
    }
}
