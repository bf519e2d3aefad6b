/*
 * Screen for entering the contact name, contact number and alternate number of a DeliveryAddress
 * passed in its arguments. onCreateView builds the binding and attaches ContactFormClickListener
 * to the three buttons, and onViewCreated fills the title and fields from the "ISPICKUP" and
 * "ADDRESS" arguments. Each pick button goes through a READ_CONTACTS permission launcher whose
 * ContactPickerCallback starts the contact picker and fills the chosen field. The save button
 * validates the fields, writes them into address and returns it to the activity, and all of these
 * reach the views only through binding.
 */
package app.address;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;

import app.base.BaseFragment;
import com.galvalio.banking.caramel.util.IntentExtras;
import bindings.RvAicBinding;
import androidx.activity.result.ActivityResultLauncher;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public class ContactDetailsFragment extends BaseFragment {

    /**
     * Created in onCreateView and cleared in onDestroyView; ContactFormClickListener and
     * ContactPickerCallback read its fields.
     */
    public RvAicBinding binding;
    /**
     * Set from the "ADDRESS" argument in onViewCreated and edited in place by the save button
     * before being returned in the result intent.
     */
    public DeliveryAddress address;
    /**
     * Stays false unless the arguments hold "ISPICKUP"; it picks the title text and is echoed back
     * in the result intent.
     */
    public boolean isPickup;

    /**
     * Registered in field initializers, so all four launchers exist before the fragment reaches
     * the CREATED state, as registerForActivityResult requires; the number given to each
     * ContactPickerCallback selects its branch there (0 and 2 handle picker results, 1 and 3
     * permission results).
     */
    public final ActivityResultLauncher primaryContactPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContactPickerCallback(this, 0));

    public final ActivityResultLauncher primaryPermissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ContactPickerCallback(this, 1));

    public final ActivityResultLauncher secondaryContactPicker =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ContactPickerCallback(this, 2));

    public final ActivityResultLauncher secondaryPermissionRequest =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ContactPickerCallback(this, 3));

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container is not used as parent, so the layout is inflated detached and returned as
        // the fragment's root.
        View inflate = getLayoutInflater().inflate(R.layout.contact_details, null, false);
        // id always holds the view being looked up, so when a findViewById returns null the
        // exception below names that view, e.g. a layout without contact_title reports
        // contact_title.
        int id = R.id.address_text;
        TextView addressText = (TextView) inflate.findViewById(R.id.address_text);
        if (addressText != null) {
            id = R.id.alternate_label;
            TextView alternateLabel = (TextView) inflate.findViewById(R.id.alternate_label);
            if (alternateLabel != null) {
                id = R.id.alternate_number_field;
                TextInputEditText alternateNumberField = (TextInputEditText) inflate.findViewById(R.id.alternate_number_field);
                if (alternateNumberField != null) {
                    id = R.id.contact_name_field;
                    TextInputEditText contactNameField = (TextInputEditText) inflate.findViewById(R.id.contact_name_field);
                    if (contactNameField != null) {
                        id = R.id.contact_number_field;
                        TextInputEditText contactNumberField = (TextInputEditText) inflate.findViewById(R.id.contact_number_field);
                        if (contactNumberField != null) {
                            id = R.id.contact_title;
                            TextView contactTitle = (TextView) inflate.findViewById(R.id.contact_title);
                            if (contactTitle != null) {
                                id = R.id.pick_alt_number;
                                FloatingActionButton pickAltNumber = (FloatingActionButton) inflate.findViewById(R.id.pick_alt_number);
                                if (pickAltNumber != null) {
                                    id = R.id.save_address;
                                    FloatingActionButton saveAddress = (FloatingActionButton) inflate.findViewById(R.id.save_address);
                                    if (saveAddress != null) {
                                        id = R.id.select_contact;
                                        FloatingActionButton selectContact = (FloatingActionButton) inflate.findViewById(R.id.select_contact);
                                        if (selectContact != null) {
                                            binding = new RvAicBinding((ScrollView) inflate, addressText,
                                                    alternateNumberField, contactNameField, contactNumberField, contactTitle,
                                                    pickAltNumber, saveAddress, selectContact);
                                            // Kind 0 requests the contacts permission for the main
                                            // number, kind 1 for the alternate number, and kind 2
                                            // saves.
                                            selectContact.setOnClickListener(new ContactFormClickListener(this, 0));
                                            ((FloatingActionButton) binding.pickAlternateButton).setOnClickListener(new ContactFormClickListener(this, 1));
                                            ((FloatingActionButton) binding.saveButton).setOnClickListener(new ContactFormClickListener(this, 2));
                                            return (ScrollView) binding.root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup failed; id is the resource of the missing view.
        String resourceName = inflate.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view references so the fragment does not keep the destroyed hierarchy; a new
        // view is bound afresh by onCreateView.
        binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Read before the title is set, so without the key the title reads "Delivery Address".
            if (bundle.containsKey("ISPICKUP")) {
                this.isPickup = bundle.getBoolean("ISPICKUP", false);
            }
            ((TextView) binding.contactTitle).setText(
                    "Provide Contact at ".concat(this.isPickup ? "Pickup Address" : "Delivery Address")
            );
            if (bundle.containsKey("ADDRESS")) {
                // From API 33 the typed lookup in IntentExtras is used; older releases read the
                // same "ADDRESS" key with the untyped getSerializable and cast it.
                DeliveryAddress deliveryAddress =
                        Build.VERSION.SDK_INT >= 33
                                ? IntentExtras.getAddress(bundle)
                                : (DeliveryAddress) bundle.getSerializable("ADDRESS");
                address = deliveryAddress;
                // The address text is the additional info, a line break, then the delivery
                // address, passed through toTitleCase; the three input fields take the stored
                // contact values.
                if (address != null) {
                    ((TextView) binding.addressText).setText(
                            toTitleCase(address.getAdditionalInfo() + "\n" + address.getDeliveryAddress())
                    );
                    ((TextInputEditText) binding.contactNameField).setText(address.getContactName());
                    ((TextInputEditText) binding.contactNumberField).setText(address.getContactMobileNumber());
                    ((TextInputEditText) binding.alternateNumberField).setText(address.getContactAlternateNumber());
                }
            }
        }
    }
}
