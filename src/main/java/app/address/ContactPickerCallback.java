/*
 * Receives the four activity results registered by ContactDetailsFragment, told apart by kind;
 * kinds 0 and 1 serve the contact number field, 2 and 3 the alternate number field. Kinds 1 and 3
 * get the READ_CONTACTS answer and, when granted, launch the contact picker whose result comes
 * back as kind 0 or 2. Those kinds pass the picked data with the matching input field to
 * pickContactNumber.
 */
package app.address;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.android.material.textfield.TextInputEditText;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class ContactPickerCallback implements ActivityResultCallback {
    public final int kind;
    public final ContactDetailsFragment fragment;

    public ContactPickerCallback(ContactDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onActivityResult(Object arg) {
        switch (kind) {
            case 0:
                ActivityResult result = (ActivityResult) arg;
                // A cancelled or failed pick leaves the field as it was.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    TextInputEditText contactNumber = (TextInputEditText) fragment.binding.contactNumberField;
                    fragment.pickContactNumber(result.getData(), contactNumber);
                }
                break;
            case 1:
                // Unboxes the Boolean that RequestPermission delivers.
                boolean granted = (Boolean) arg;
                if (granted) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    fragment.primaryContactPicker.launch(intent);
                } else {
                    // On denial the picker is never opened and the number has to be typed.
                    fragment.showToast(fragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
                break;
            case 2:
                ActivityResult altResult = (ActivityResult) arg;
                if (altResult.getResultCode() == Activity.RESULT_OK) {
                    TextInputEditText altNumber = (TextInputEditText) fragment.binding.alternateNumberField;
                    fragment.pickContactNumber(altResult.getData(), altNumber);
                }
                break;
            default:
                boolean altGranted = (Boolean) arg;
                if (altGranted) {
                    Intent altIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    fragment.secondaryContactPicker.launch(altIntent);
                } else {
                    fragment.showToast(fragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
                break;
        }
    }
}
