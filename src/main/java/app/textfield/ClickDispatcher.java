/*
 * Handles clicks for many screens in one listener, picking the action by an integer kind and
 * casting the stored target to the type that action needs. Text-field cases clear a field or
 * toggle password masking and then refresh the end icon. Form cases read inputs and run them
 * through InputValidator, where response code 0 means valid; on failure they toast the validator's
 * message, on success they fill the fragment's parameter map and start a request or a confirmation
 * dialog. Several cases only navigate up, and one replaces the contact form with a contact details
 * fragment.
 */
package app.textfield;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import alert.DialogParams;
import app.address.ContactDetailsFragment;
import app.address.ContactFormFragment;
import app.core.AmountBinding;
import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.DeliveryAddress;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.activities.AboutActivity;
import com.galvalio.banking.caramel.ui.fragments.auth.ActivationCompletedFragment;
import com.galvalio.banking.caramel.ui.fragments.services.EventsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceConfirmationFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderTrackingFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrdersFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.ChangeEmailAddressFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.ChangePinFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.ConfirmationFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.MessagesFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.StatementFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.VARICFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.WithdrawFragment;
import com.google.android.material.textfield.TextInputEditText;
import app.listener.CancelDialogListener;
import app.listener.CartDialogClickAction;
import androidx.navigation.Navigation;
import payment.PaymentSectionBinding;
import app.util.BundleUtils;
import ui.dialog.DialogHelper;
import app.validation.InputValidator;

import java.util.HashMap;
import java.util.Objects;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick; a target whose type differs from the one that branch casts to
     * throws ClassCastException on the first click.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // The field's text is cleared in place rather than replaced, then the icon is
                // refreshed; when no edit text is attached the click does nothing.
                EndIconDelegate endIconDelegate = (EndIconDelegate) this.target;
                EditText editText = endIconDelegate.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    endIconDelegate.refreshEndIcon();
                    return;
                }
                return;
            case 1:
                ((DropdownEndIconDelegate) this.target).toggleDropdown();
                return;
            case 2:
                PasswordToggleDelegate passwordToggleDelegate = (PasswordToggleDelegate) this.target;
                EditText passwordField = passwordToggleDelegate.editText;
                if (passwordField != null) {
                    // The cursor end is read before masking is switched so it can be put back
                    // afterwards; -1 means there is no selection and skips the restore.
                    int selectionEnd = passwordField.getSelectionEnd();
                    EditText currentField = passwordToggleDelegate.editText;
                    // Masking is judged by the current transformation method: a password
                    // transformation is removed to reveal the text, and anything else, including
                    // none, is replaced by the shared password instance.
                    if (currentField != null && (currentField.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        passwordToggleDelegate.editText.setTransformationMethod(null);
                    } else {
                        passwordToggleDelegate.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        passwordToggleDelegate.editText.setSelection(selectionEnd);
                    }
                    passwordToggleDelegate.refreshEndIcon();
                    return;
                }
                return;
            case 3:
                AboutActivity aboutActivity = (AboutActivity) this.target;
                // A null or empty support number shows a long toast (duration 1 is
                // Toast.LENGTH_LONG) instead of dialing.
                if (aboutActivity.label == null || aboutActivity.label.isEmpty()) {
                    Toast.makeText(aboutActivity, "No Support Number available to call..\nPlease check your internet connection.", 1).show();
                    return;
                }
                // ACTION_DIAL opens the dialer with the number filled in without placing the call;
                // if no app can handle the intent the click does nothing.
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(Uri.parse("tel:" + aboutActivity.label));
                if (intent.resolveActivity(aboutActivity.getPackageManager()) != null) {
                    aboutActivity.startActivity(intent);
                    return;
                }
                return;
            // Runs the supplied Runnable synchronously inside the click.
            case 4:
                ((Runnable) this.target).run();
                return;
            case 5:
                ActivationCompletedFragment activationCompletedFragment = (ActivationCompletedFragment) this.target;
                // Finishing the host activity closes the whole screen; a fragment already detached
                // from its activity ignores the click.
                if (activationCompletedFragment.getActivity() != null) {
                    activationCompletedFragment.getActivity().finish();
                    return;
                }
                return;
            case 6:
                // requireView throws IllegalStateException if the fragment has no view at click
                // time; the same holds for every navigate-up case below.
                Navigation.findNavController(((EventsFragment) this.target).requireView()).navigateUp();
                return;
            case 7:
                Navigation.findNavController(((MerchantsFragment) this.target).requireView()).navigateUp();
                return;
            case 8:
                Navigation.findNavController(((ServiceCategoriesFragment) this.target).requireView()).navigateUp();
                return;
            case 9:
                ServiceConfirmationFragment serviceConfirmationFragment = (ServiceConfirmationFragment) this.target;
                // A null text leaves the click without effect; otherwise the PIN is validated and,
                // on code 0, stored under "pin" together with action "COMPLETE".
                if (((TextInputEditText) ((PaymentSectionBinding) serviceConfirmationFragment.binding.paymentSection).pinInput).getText() != null) {
                    String pin = ((TextInputEditText) ((PaymentSectionBinding) serviceConfirmationFragment.binding.paymentSection).pinInput).getText().toString();
                    Response pinResult = InputValidator.validatePin(pin);
                    if (pinResult.getResponseCode().intValue() == 0) {
                        serviceConfirmationFragment.params.put("pin", pin);
                        serviceConfirmationFragment.params.put("action", "COMPLETE");
                        // The submitting flag stops a second request while it is set, but the
                        // parameters are still overwritten with the latest PIN.
                        if (!serviceConfirmationFragment.isSubmitting) {
                            serviceConfirmationFragment.viewModel.submit(serviceConfirmationFragment.params);
                            return;
                        }
                        return;
                    }
                    // On failure the validator's own message is shown as the toast.
                    serviceConfirmationFragment.showToast(serviceConfirmationFragment.requireContext(), pinResult.getResponseMessage());
                    return;
                }
                return;
            case 10:
                Navigation.findNavController(((CategoriesFragment) this.target).requireView()).navigateUp();
                return;
            case 11:
                Navigation.findNavController(((OrderTrackingFragment) this.target).requireView()).navigateUp();
                return;
            case 12:
                Navigation.findNavController(((OrdersFragment) this.target).requireView()).navigateUp();
                return;
            case 13:
                Navigation.findNavController(((ProductsFragment) this.target).requireView()).navigateUp();
                return;
            case 14:
                ChangeEmailAddressFragment changeEmailAddressFragment = (ChangeEmailAddressFragment) this.target;
                // Both addresses are checked in a fixed order: new address format, confirmation
                // format, difference from the current address, then equality with the
                // confirmation; the first failing check decides the single toast shown.
                String newEmail = BundleUtils.getTextValue((TextInputEditText) changeEmailAddressFragment.binding.newEmailInput);
                String confirmEmail = BundleUtils.getTextValue((TextInputEditText) changeEmailAddressFragment.binding.confirmEmailInput);
                Response newEmailResult = InputValidator.validateEmail(newEmail);
                if (newEmailResult.getResponseCode().intValue() == 0) {
                    Response confirmEmailResult = InputValidator.validateEmail(confirmEmail);
                    if (confirmEmailResult.getResponseCode().intValue() == 0) {
                        // currentEmail must be non-null here or equals throws; a new address equal
                        // to the current one is rejected before the confirmation is compared.
                        if (!changeEmailAddressFragment.currentEmail.equals(newEmail)) {
                            if (newEmail.equals(confirmEmail)) {
                                // The map is filled before the dialog appears, so cancelling
                                // leaves these entries in place until the next attempt overwrites
                                // them.
                                HashMap emailFields = changeEmailAddressFragment.fieldValues;
                                emailFields.put("command", "CHANGEEMAIL");
                                emailFields.put("currentEmail", changeEmailAddressFragment.currentEmail);
                                emailFields.put("newEmail", newEmail);
                                // Without a context the fields are stored but no dialog is shown,
                                // so the change action is never offered.
                                if (changeEmailAddressFragment.getContext() != null) {
                                    DialogHelper dialogHelper = new DialogHelper(changeEmailAddressFragment.getContext());
                                    // Title, message, icon and the cancelable flag are written
                                    // straight into the helper's parameter object before create
                                    // builds the dialog.
                                    DialogParams dialogParams = (DialogParams) dialogHelper.target;
                                    dialogParams.title = "Change Email Address?";
                                    dialogParams.message = "Are you sure you want to Change your Email Address???";
                                    dialogParams.iconId = android.R.drawable.ic_dialog_alert;
                                    dialogHelper.setPositiveButton("CHANGE", new CartDialogClickAction(8, changeEmailAddressFragment));
                                    dialogHelper.setNegativeButton(new CancelDialogListener(2));
                                    dialogParams.cancelable = true;
                                    dialogHelper.create().show();
                                    return;
                                }
                                return;
                            }
                            changeEmailAddressFragment.showToast(changeEmailAddressFragment.requireContext(), "New Email does not match with its confirmation");
                            return;
                        }
                        changeEmailAddressFragment.showToast(changeEmailAddressFragment.requireContext(), "New Email cannot be the same as the Current Email");
                        return;
                    }
                    changeEmailAddressFragment.showToast(changeEmailAddressFragment.requireContext(), confirmEmailResult.getResponseMessage());
                    return;
                }
                changeEmailAddressFragment.showToast(changeEmailAddressFragment.requireContext(), newEmailResult.getResponseMessage());
                return;
            case 15:
                ChangePinFragment changePinFragment = (ChangePinFragment) this.target;
                // The three PINs go into one array so validateRequired can check them together;
                // each is also kept in its own variable for the comparisons.
                String[] pinFields = new String[3];
                String currentPin = BundleUtils.getTextValue((TextInputEditText) changePinFragment.binding.currentPinInput);
                pinFields[0] = currentPin;
                String newPin = BundleUtils.getTextValue((TextInputEditText) changePinFragment.binding.newPinInput);
                pinFields[1] = newPin;
                String confirmPin = BundleUtils.getTextValue((TextInputEditText) changePinFragment.binding.confirmPinInput);
                pinFields[2] = confirmPin;
                Response pinFieldsResult = InputValidator.validateRequired(pinFields);
                if (pinFieldsResult.getResponseCode().intValue() == 0) {
                    // Example: current "1234" and new "1234" stop here with the same-PIN toast;
                    // current "1234", new "5678" and confirm "5679" pass this check and fail the
                    // next with the mismatch toast.
                    if (!currentPin.equals(newPin)) {
                        if (newPin.equals(confirmPin)) {
                            HashMap pinFieldValues = changePinFragment.fieldValues;
                            pinFieldValues.put("command", "CHANGEPIN");
                            pinFieldValues.put("currentPin", currentPin);
                            pinFieldValues.put("newPin", newPin);
                            if (changePinFragment.getContext() != null) {
                                DialogHelper pinDialogHelper = new DialogHelper(changePinFragment.getContext());
                                DialogParams pinDialogParams = (DialogParams) pinDialogHelper.target;
                                pinDialogParams.title = "Change Nimbus Pin?";
                                pinDialogParams.message = "Are you sure you want to Change your Pin???";
                                pinDialogParams.iconId = android.R.drawable.ic_dialog_alert;
                                // Only the positive button carries the change action, built with
                                // this fragment; the negative button uses the cancel listener.
                                pinDialogHelper.setPositiveButton("CHANGE", new CartDialogClickAction(9, changePinFragment));
                                pinDialogHelper.setNegativeButton(new CancelDialogListener(2));
                                pinDialogParams.cancelable = true;
                                pinDialogHelper.create().show();
                                return;
                            }
                            return;
                        }
                        changePinFragment.showToast(changePinFragment.requireContext(), "New Pin does not match with its confirmation");
                        return;
                    }
                    changePinFragment.showToast(changePinFragment.requireContext(), "New Pin cannot be the same as the Old Pin");
                    return;
                }
                changePinFragment.showToast(changePinFragment.requireContext(), pinFieldsResult.getResponseMessage());
                return;
            case 16:
                ConfirmationFragment confirmationFragment = (ConfirmationFragment) this.target;
                // Same flow as the service confirmation case: a null text does nothing, a PIN with
                // a non-zero code shows the validator's message, and a valid PIN is stored with
                // action "COMPLETE" and submitted only while submitted is false.
                if (((TextInputEditText) ((PaymentSectionBinding) confirmationFragment.binding.paymentSection).pinInput).getText() != null) {
                    String confirmationPin = ((TextInputEditText) ((PaymentSectionBinding) confirmationFragment.binding.paymentSection).pinInput).getText().toString();
                    Response confirmationPinResult = InputValidator.validatePin(confirmationPin);
                    if (confirmationPinResult.getResponseCode().intValue() == 0) {
                        confirmationFragment.params.put("pin", confirmationPin);
                        confirmationFragment.params.put("action", "COMPLETE");
                        if (!confirmationFragment.submitted) {
                            confirmationFragment.viewModel.submit(confirmationFragment.params);
                            return;
                        }
                        return;
                    }
                    confirmationFragment.showToast(confirmationFragment.requireContext(), confirmationPinResult.getResponseMessage());
                    return;
                }
                return;
            case 17:
                Navigation.findNavController(((MessagesFragment) this.target).requireView()).navigateUp();
                return;
            case 18:
                Navigation.findNavController(((StatementFragment) this.target).requireView()).navigateUp();
                return;
            case 19:
                VARICFragment varicFragment = (VARICFragment) this.target;
                Editable amountText = ((AmountBinding) varicFragment.binding.amount).input.getText();
                // requireNonNull throws NullPointerException when the amount field returns no
                // Editable, rather than skipping the click.
                Objects.requireNonNull(amountText);
                Response amountResult = InputValidator.validateAmount(amountText.toString());
                if (amountResult.getResponseCode().intValue() == 0) {
                    // On success the validator's response message, not the raw input text, is what
                    // gets stored as the amount.
                    String amount = amountResult.getResponseMessage();
                    String[] referenceFields = new String[1];
                    String reference = BundleUtils.getTextValue(((AmountBinding) varicFragment.binding.reference).input);
                    referenceFields[0] = reference;
                    // The reference is checked only after the amount passes, so an invalid amount
                    // always decides the toast even when the reference is empty too.
                    Response referenceResult = InputValidator.validateRequired(referenceFields);
                    if (referenceResult.getResponseCode().intValue() == 0) {
                        HashMap paymentParams = varicFragment.paymentParams;
                        paymentParams.put("amount", amount);
                        paymentParams.put("reference", reference);
                        // requestSent blocks a repeat payment request, though the amount and
                        // reference in the map are updated either way.
                        if (!varicFragment.requestSent) {
                            varicFragment.viewModel.requestPayment(varicFragment.paymentParams);
                            return;
                        }
                        return;
                    }
                    varicFragment.showToast(varicFragment.requireContext(), referenceResult.getResponseMessage());
                    return;
                }
                varicFragment.showToast(varicFragment.requireContext(), amountResult.getResponseMessage());
                return;
            case 20:
                WithdrawFragment withdrawFragment = (WithdrawFragment) this.target;
                Editable withdrawAmountText = ((AmountBinding) withdrawFragment.binding.amount).input.getText();
                Objects.requireNonNull(withdrawAmountText);
                // Withdrawal needs only a valid amount; as in the bill payment case, the
                // validator's message becomes the stored amount and isSubmitting prevents a second
                // request.
                Response withdrawAmountResult = InputValidator.validateAmount(withdrawAmountText.toString());
                if (withdrawAmountResult.getResponseCode().intValue() == 0) {
                    String withdrawAmount = withdrawAmountResult.getResponseMessage();
                    withdrawFragment.requestParams.put("amount", withdrawAmount);
                    if (!withdrawFragment.isSubmitting) {
                        withdrawFragment.viewModel.requestWithdrawal(withdrawFragment.requestParams);
                        return;
                    }
                    return;
                }
                withdrawFragment.showToast(withdrawFragment.requireContext(), withdrawAmountResult.getResponseMessage());
                return;
            case 21:
                ContactFormFragment contactFormFragment = (ContactFormFragment) this.target;
                String[] contactFields = new String[2];
                // The name is taken from a display view rather than an input field, and
                // requireNonNull throws if that view returns null text.
                CharSequence nameText = contactFormFragment.binding.nameView.getText();
                Objects.requireNonNull(nameText);
                String name = nameText.toString();
                contactFields[0] = name;
                String mobile = BundleUtils.getTextValue(contactFormFragment.binding.mobileInput);
                contactFields[1] = mobile;
                // Both name and mobile must pass validateRequired before anything is stored; on
                // failure only the toast appears and the address object is left unchanged.
                Response contactResult = InputValidator.validateRequired(contactFields);
                if (contactResult.getResponseCode().intValue() == 0) {
                    // The name is written as the delivery address and the mobile number as
                    // additional info on the address object, which is then handed on as the
                    // "ADDRESS" argument.
                    contactFormFragment.address.setDeliveryAddress(name);
                    contactFormFragment.address.setAdditionalInfo(mobile);
                    boolean pickup = contactFormFragment.isPickup;
                    DeliveryAddress deliveryAddress = contactFormFragment.address;
                    Bundle bundle = new Bundle();
                    // The details fragment receives the pickup flag and the address as
                    // serializable arguments under the keys "ISPICKUP" and "ADDRESS".
                    bundle.putSerializable("ISPICKUP", pickup);
                    bundle.putSerializable("ADDRESS", deliveryAddress);
                    ContactDetailsFragment contactDetailsFragment = new ContactDetailsFragment();
                    contactDetailsFragment.setArguments(bundle);
                    // The new fragment is kept on the form fragment even when no activity is
                    // available, in which case it is created but never shown.
                    contactFormFragment.contactDetails = contactDetailsFragment;
                    if (contactFormFragment.getActivity() != null) {
                        contactFormFragment.getActivity().getSupportFragmentManager();
                        FragmentManager supportFragmentManager = contactFormFragment.getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // A replace into R.id.address_holder.
                        transaction.replace(R.id.address_holder, contactDetailsFragment, null);
                        // Adding the transaction to the back stack under this name lets the back
                        // button return to the form.
                        transaction.addToBackStack("ContactPersonFragment");
                        // It throws if called after the activity state has been saved.
                        transaction.commit();
                        return;
                    }
                    return;
                }
                contactFormFragment.showToast(contactFormFragment.requireContext(), contactResult.getResponseMessage());
                return;
            default:
                ((com.google.android.material.datepicker.o) this.target).m();
                throw null;
        }
    }
}
