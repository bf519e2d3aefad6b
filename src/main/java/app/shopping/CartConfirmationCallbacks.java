/*
 * Connects the cart confirmation screen to its payment option sheet and to the results of the
 * screens it launches. The kind value picks which result onActivityResult expects. The payment
 * choice written to the fragment's input decides whether the mobile number field or the PIN field
 * is shown. Contact picks fill the number field. Permission answers start the contact picker or
 * explain that the number must be typed. Delivery address results are stored on the fragment and
 * refresh the address section and the summary.
 */
package app.shopping;

import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartConfirmationFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.base.OptionSelectListener;
import com.galvalio.banking.caramel.util.IntentExtras;

public final class CartConfirmationCallbacks implements OptionSelectListener, ActivityResultCallback {
    public final CartConfirmationFragment fragment;
    /**
     * Picks the branch of onActivityResult: 1 is a contact pick result, 2 is a contacts permission
     * answer, and any other value is a delivery address result. onOptionSelected does not look at
     * it.
     */
    public final int kind;

    public CartConfirmationCallbacks(CartConfirmationFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(String title, String category) {
        // Only the CATEGORY title is handled; any other title leaves the form unchanged.
        if (title.equals("CATEGORY")) {
            fragment.binding.paymentMethodSection.paymentMethodInput.setText(category);
            String paymentMethod = fragment.binding.paymentMethodSection.paymentMethodInput.getText().toString();
            // Mobile money needs a paying number, everything else a PIN
            boolean isMobileMoney = paymentMethod.equals("MTNMOBILEMONEY") || paymentMethod.equals("AIRTELMONEY");
            // Example: choosing AIRTELMONEY shows the mobile number container and hides the PIN
            // container, and any other category does the reverse.
            fragment.binding.mobileNumberContainer.setVisibility(isMobileMoney ? View.VISIBLE : View.GONE);
            fragment.binding.pinContainer.setVisibility(isMobileMoney ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(Object object) {
        switch (kind) {
            case 1 -> {
                ActivityResult result = (ActivityResult) object;
                // -1 is Activity.RESULT_OK, so a cancelled pick leaves the number field untouched.
                if (result.getResultCode() == -1) {
                    TextInputEditText numberInput = (TextInputEditText) fragment.binding.numberSection.numberInput;
                    fragment.pickContactNumber(result.getData(), numberInput);
                }
            }
            case 2 -> {
                Boolean granted = (Boolean) object;
                // On a grant, a contact picker over ContactsContract.Contacts is started through
                // the fragment's addressLauncher.
                if (granted) {
                    Intent intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                    fragment.addressLauncher.launch(intent);
                } else {
                    // On a refusal nothing is launched and the user is told to type the number.
                    fragment.showToast(fragment.requireContext(), "No Permission to access contacts. Enter Mobile Number manually.");
                }
            }
            default -> {
                ActivityResult result = (ActivityResult) object;
                if (result.getResultCode() == -1) {
                    // Nothing changes unless the result is OK and carries an intent.
                    Intent data = result.getData();
                    if (data != null) {
                        // A missing HASADDRESS extra counts as false, which later takes the self
                        // pickup branch.
                        fragment.hasAddress = data.getBooleanExtra("HASADDRESS", false);
                        // API 33 and up read the address through IntentExtras.readAddress, and
                        // older versions read the serializable DADDRESS extra.
                        if (Build.VERSION.SDK_INT >= 33) {
                            fragment.deliveryAddress = IntentExtras.readAddress(data);
                        } else {
                            fragment.deliveryAddress = (DeliveryAddress) data.getSerializableExtra("DADDRESS");
                        }
                        DeliveryAddress address = fragment.deliveryAddress;
                        // A null address leaves the section and the summary as they were, although
                        // hasAddress and deliveryAddress have already been overwritten above.
                        if (address != null) {
                            // With an address, the formatted address is shown and the default
                            // checkbox starts from the address's own flag. Otherwise the text
                            // reads SELF PICKUP and the checkbox and divider are hidden.
                            if (fragment.hasAddress) {
                                ((TextView) fragment.binding.addressSection.addressText).setText(fragment.formatAddress(address));
                                ((CheckBox) fragment.binding.addressSection.defaultAddressCheckBox).setVisibility(View.VISIBLE);
                                ((View) fragment.binding.addressSection.addressDivider).setVisibility(View.VISIBLE);
                                ((CheckBox) fragment.binding.addressSection.defaultAddressCheckBox).setChecked(fragment.deliveryAddress.isUpdateAsDefaultAddress());
                            } else {
                                ((TextView) fragment.binding.addressSection.addressText).setText("SELF PICKUP");
                                ((CheckBox) fragment.binding.addressSection.defaultAddressCheckBox).setVisibility(View.GONE);
                                ((View) fragment.binding.addressSection.addressDivider).setVisibility(View.GONE);
                                fragment.deliveryAddress = fragment.deliveryAddress;
                            }
                            // updateSummary runs after either branch, once the address is stored.
                            fragment.updateSummary();
                        }
                    }
                }
            }
        }
    }
}
