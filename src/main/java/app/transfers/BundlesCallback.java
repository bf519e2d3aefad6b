/*
 * Serves the bundles screen as both an option-sheet listener and an activity-result callback, the
 * action code picking the branch in each. The same code means different things in the two methods:
 * code 0 filters by provider when used as a listener but takes the contact pick when used as a
 * result callback. As a listener only CATEGORY selections act: code 1 sets the sub-category, code
 * 2 the category, each in the view model and its card text. Any other result code takes the
 * permission answer and launches the picker via permissionLauncher5 when granted.
 */
package app.transfers;

import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;
import android.provider.ContactsContract;

import app.base.OptionSelectListener;
import app.core.TextCardBinding;
import fields.FieldWrapper;

import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.BundlesFragment;
import com.google.android.material.textfield.TextInputEditText;
import androidx.activity.result.ActivityResult;

public final class BundlesCallback implements OptionSelectListener, ActivityResultCallback {
    public final int action;
    public final BundlesFragment BundlesFragment;

    public BundlesCallback(BundlesFragment BundlesFragment, int i) {
        this.action = i;
        this.BundlesFragment = BundlesFragment;
    }

    @Override
    public void onOptionSelected(String str, String item) {
        int i = this.action;
        switch (i) {
            case 1:
                BundlesFragment bundlesFragment = this.BundlesFragment;
                // A null type throws NullPointerException; any type other than CATEGORY is
                // ignored.
                if (str.equals("CATEGORY")) {
                    // The view model is updated before the card text, so both hold the chosen
                    // item.
                    bundlesFragment.bundlesViewModel.subCategory.setValue(item);
                    ((TextCardBinding) bundlesFragment.binding.subCategoryCard).value.setText(item);
                    return;
                }
                return;

            case 2:
                bundlesFragment = this.BundlesFragment;
                if (str.equals("CATEGORY")) {
                    bundlesFragment.bundlesViewModel.category.setValue(item);
                    ((TextCardBinding) bundlesFragment.binding.categoryCard).value.setText(item);
                    return;

                }
                return;


            default:
                //GET PROVIDER
                bundlesFragment = this.BundlesFragment;
                // Selections of any other type do nothing here.
                if (str.equals("CATEGORY")) {
                    bundlesFragment.filterBundlesByProvider(item);
                }
        }
    }

    @Override
    public void onActivityResult(Object obj) {

        int i = this.action;

        switch (i) {
            case 0:
                ActivityResult result = (ActivityResult) obj;
                BundlesFragment bundlesFragment = this.BundlesFragment;
                // -1 is the platform's RESULT_OK; a cancelled pick leaves the field unchanged.
                if (result.getResultCode() == -1) {
                    final TextInputEditText mobileNumber = (TextInputEditText) ((FieldWrapper) bundlesFragment.binding.mobileNumber).editText;
                    bundlesFragment.pickContactNumber(result.getData(), mobileNumber);
                    return;

                }
                return;
            default:
                Boolean granted = (Boolean) obj;
                bundlesFragment = this.BundlesFragment;
                // Unboxing a null Boolean throws NullPointerException. A denial shows a toast and
                // leaves the number for manual entry.
                if (granted) {
                    Intent contactIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    bundlesFragment.permissionLauncher5.launch(contactIntent);
                } else {
                    bundlesFragment.showToast(bundlesFragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
            }
    }
}
