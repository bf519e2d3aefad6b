/*
 * Handles two clicks on the airtime screen, picked by the action code. Code 0 asks the fragment
 * for contacts permission through its contact picker launcher. Any other code checks the recipient
 * and then the amount, and starts an airtime request. Each check returns a Response whose zero
 * code means its message is the checked value; any other code shows the message as a toast and
 * stops. The checked values go into the fragment's shared requestParams map, which AirtimeObserver
 * later extends with the initiation result before navigating.
 */
package app.transfers;

import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;

import app.core.AmountBinding;
import fields.FieldWrapper;
import app.util.BundleUtils;
import app.validation.InputValidator;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AirtimeFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Objects;

public final class AirtimeClickListener implements View.OnClickListener {
    public final int action;
    public final AirtimeFragment AirtimeFragment;

    public AirtimeClickListener(AirtimeFragment AirtimeFragment, int i) {
        this.action = i;
        this.AirtimeFragment = AirtimeFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        switch (i) {

            case 0:
                AirtimeFragment airtimeFragment = this.AirtimeFragment;
                airtimeFragment.requestContactsPermission(airtimeFragment.contactPickerLauncher);
                return;

            default:
                AirtimeFragment airtimeFragment2 = this.AirtimeFragment;
                Response mobileNumberData;
                // When the box is ticked, the number stored by AirtimeObserver is used and the
                // typed field is ignored.
                if (((CheckBox) airtimeFragment2.binding.numberCheck).isChecked()) {
                    mobileNumberData = InputValidator.validatePhoneNumber(airtimeFragment2.selectedNumber);

                } else {
                    String number = BundleUtils.getText((TextInputEditText) ((FieldWrapper) airtimeFragment2.binding.mobileNumber).editText);
                    mobileNumberData = InputValidator.validatePhoneNumber(number);
                }
                if (mobileNumberData.getResponseCode().intValue() != 0) {
                    airtimeFragment2.showToast(airtimeFragment2.requireContext(), mobileNumberData.getResponseMessage());
                    return;
                } else {
                    String recipient = mobileNumberData.getResponseMessage();
                    Editable amount = ((AmountBinding) airtimeFragment2.binding.amount).input.getText();
                    // A null amount text throws NullPointerException after the recipient has
                    // already passed its check.
                    Objects.requireNonNull(amount);
                    mobileNumberData = InputValidator.validateAmount(amount.toString());
                    if (mobileNumberData.getResponseCode().intValue() != 0) {
                        airtimeFragment2.showToast(airtimeFragment2.requireContext(), mobileNumberData.getResponseMessage());
                        return;
                    } else {
                        String amountValue = mobileNumberData.getResponseMessage();
                        // The map belongs to the fragment and persists across clicks, so each
                        // successful click overwrites recipient and amount in place.
                        HashMap requestParams = airtimeFragment2.requestParams;
                        requestParams.put("recipient", recipient);
                        requestParams.put("amount", amountValue);
                        // While busy the values are still stored but no request is sent, so
                        // repeated taps during loading start nothing.
                        if (!airtimeFragment2.busy) {
                            airtimeFragment2.walletViewModel.initiateAirtime(requestParams);
                        }
                        return;
                    }
                }

        }
    }
}
