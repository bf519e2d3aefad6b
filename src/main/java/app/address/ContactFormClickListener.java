/*
 * Handles the three buttons of ContactDetailsFragment, chosen by kind. The two pick buttons only
 * launch the fragment's READ_CONTACTS permission requests, and ContactPickerCallback carries on
 * from there. The save button reads the three fields, validates them in order, writes the results
 * into fragment.address and hands it back to the hosting activity as its result.
 */
package app.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.util.BundleUtils;
import app.validation.InputValidator;

import com.galvalio.banking.caramel.core.model.Response;
import com.google.android.material.textfield.TextInputEditText;

public final class ContactFormClickListener implements View.OnClickListener {
    public final int kind;
    public final ContactDetailsFragment fragment;

    public ContactFormClickListener(ContactDetailsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                fragment.primaryPermissionRequest.launch(Manifest.permission.READ_CONTACTS);
                break;
            case 1:
                fragment.secondaryPermissionRequest.launch(Manifest.permission.READ_CONTACTS);
                break;
            default:
                // Read from fragment.binding, so this works only while the fragment's view exists.
                String name = BundleUtils.getText((TextInputEditText) fragment.binding.contactNameField);
                String mobileNumber = BundleUtils.getText((TextInputEditText) fragment.binding.contactNumberField);
                String altNumber = BundleUtils.getText((TextInputEditText) fragment.binding.alternateNumberField);
                // Checks stop at the first failure, showing its response message as a toast and
                // leaving the address unchanged; response code 0 means valid.
                Response validatedNameResponse = InputValidator.validateNames(new String[]{name});
                if (validatedNameResponse.getResponseCode() != 0) {
                    fragment.showToast(fragment.requireContext(), validatedNameResponse.getResponseMessage());
                    break;
                }
                Response validatedMobileNumberResponse = InputValidator.validatePhoneNumber(mobileNumber);
                if (validatedMobileNumberResponse.getResponseCode() != 0) {
                    fragment.showToast(fragment.requireContext(), validatedMobileNumberResponse.getResponseMessage());
                    break;
                }
                // On success the response message carries the phone number that is stored, not the
                // raw field text.
                String validMobileNumber = validatedMobileNumberResponse.getResponseMessage();
                Response validatedAltNumberResponse = InputValidator.validatePhoneNumber(altNumber);
                if (validatedAltNumberResponse.getResponseCode() != 0) {
                    fragment.showToast(fragment.requireContext(), validatedAltNumberResponse.getResponseMessage());
                    break;
                }
                String validAltNumber = validatedAltNumberResponse.getResponseMessage();
                // Compares the validated numbers, so two entries that validate to the same string
                // are rejected even if typed differently.
                if (validMobileNumber.equals(validAltNumber)) {
                    fragment.showToast(fragment.requireContext(), "Contact Number and Alternate Number cannot be the same.");
                    break;
                }
                fragment.address.setContactName(name);
                fragment.address.setContactMobileNumber(validMobileNumber);
                fragment.address.setContactAlternateNumber(validAltNumber);
                // The result uses the same "ADDRESS" and "ISPICKUP" keys that onViewCreated reads;
                // without an activity the address is still updated but nothing is returned.
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent();
                    intent.putExtra("ADDRESS", fragment.address);
                    intent.putExtra("ISPICKUP", fragment.isPickup);
                    fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                    fragment.showToast(fragment.requireContext(), "Address saved.");
                    fragment.getActivity().finish();
                    break;
                }
                break;
        }
    }
}
