package app.address;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;

import com.google.android.material.textfield.TextInputEditText;

import d.a_2;
import d.b_2;

/**
 * Kinds 0 and 2 handle picker results for the contact and alternate number fields. Kinds 1 and 3
 * handle permission results and launch the matching picker. They must line up with the
 * registrations in ContactDetailsFragment.
 */
public final class ContactPickerCallback implements b_2 {
    public final int kind;
    public final ContactDetailsFragment fragment;

    public ContactPickerCallback(ContactDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void d(Object arg) {
        switch (kind) {
            case 0:
                a_2 result = (a_2) arg;
                // A cancelled pick leaves the field unchanged.
                if (result.i == Activity.RESULT_OK) {
                    TextInputEditText contactNumber = (TextInputEditText) fragment.binding.contactNumberField;
                    fragment.pickContactNumber(result.j, contactNumber);
                }
                break;
            case 1:
                // The value is a Boolean, so unboxing a null would throw.
                boolean granted = (Boolean) arg;
                if (granted) {
                    // The picker is launched only after a grant. A refusal shows a toast and the
                    // number must be typed.
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    fragment.primaryContactPicker.a(intent);
                } else {
                    fragment.showToast(fragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
                break;
            case 2:
                a_2 altResult = (a_2) arg;
                if (altResult.i == Activity.RESULT_OK) {
                    TextInputEditText altNumber = (TextInputEditText) fragment.binding.alternateNumberField;
                    fragment.pickContactNumber(altResult.j, altNumber);
                }
                break;
            default:
                boolean altGranted = (Boolean) arg;
                if (altGranted) {
                    Intent altIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    fragment.secondaryContactPicker.a(altIntent);
                } else {
                    fragment.showToast(fragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
                break;
        }
    }
}
