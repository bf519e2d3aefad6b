/*
 * Handles clicks on the send-money screen. Type 0 asks for contacts permission through the
 * fragment's providerPickerLauncher, and any other type submits. Submit reads the phone, amount
 * and reference text, then validates the phone first and the amount second, showing only the first
 * failure's message. On success it writes recipient, amount and reference into requestParams and
 * asks the view model to initiate the transaction.
 */
package app.transfers;

import android.view.View;

import app.core.AmountBinding;
import app.util.BundleUtils;
import app.validation.InputValidator;
import app.widget.PhoneFieldBinding;

import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.SendMoneyFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;

public final class SendMoneyClickListener implements View.OnClickListener {
	// Selects which of the fragment's views this listener serves
	public final int type;
	public final SendMoneyFragment fragment;

	public SendMoneyClickListener(SendMoneyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
			case 0: {
				SendMoneyFragment fragment = this.fragment;
				fragment.requestContactsPermission(fragment.providerPickerLauncher);
				return;
			}
			default: {
				SendMoneyFragment fragment = this.fragment;
				String phoneNumber = BundleUtils.getInputText((TextInputEditText) ((PhoneFieldBinding) fragment.binding.phoneInput).editText);
				String amountText = BundleUtils.getInputText(((AmountBinding) fragment.binding.amountInput).input);
				// The reference is taken as read, with no validation, and is sent whether or not
				// it is empty.
				String reference = BundleUtils.getInputText(((AmountBinding) fragment.binding.referenceInput).input);
				Response response = InputValidator.validatePhoneNumber(phoneNumber);
				if (response.getResponseCode().intValue() == 0) {
					// With code 0 the response message is the number to use, not a status text.
					String recipient = response.getResponseMessage();
					Response amountResponse = InputValidator.validateAmount(amountText);
					if (amountResponse.getResponseCode().intValue() == 0) {
						String amount = amountResponse.getResponseMessage();
						HashMap params = fragment.requestParams;
						params.put("recipient", recipient);
						params.put("amount", amount);
						params.put("reference", reference);
						// Skipped while isLoading is true, which SendMoneyObserver sets from the
						// view model's loading value. The params map has already been updated
						// either way.
						if (!fragment.isLoading) {
							fragment.viewModel.initiateTransaction(params);
						}
					} else {
						fragment.showToast(fragment.requireContext(), amountResponse.getResponseMessage());
					}
				} else {
					fragment.showToast(fragment.requireContext(), response.getResponseMessage());
				}
				return;
			}
		}
	}
}
