/*
 * Handles clicks on the move-money screen, with type choosing between the provider picker, the
 * contacts picker and the submit button. The provider picker offers two fixed names and reports
 * the choice to the fragment's onProviderSelected listener. Submit validates the amount first. It
 * then picks the number validator from the text in the provider field, writes provider, recipient
 * and amount into the fragment's requestParams, and asks the view model to initiate the
 * transaction unless a request is already loading.
 */
package app.transfers;

import android.text.Editable;
import android.view.View;

import app.base.OptionsBottomSheet;
import app.core.AmountBinding;
import app.core.TextCardBinding;
import app.validation.InputValidator;
import app.widget.PhoneFieldBinding;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.MoveMoneyFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class MoveMoneyClickListener implements View.OnClickListener {
	// Selects which of the fragment's views this listener serves
	public final int type;
	public final MoveMoneyFragment fragment;

	public MoveMoneyClickListener(MoveMoneyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
			case 0: {
				MoveMoneyFragment fragment = this.fragment;
				// These display strings must match the ones the submit branch compares the
				// provider field against. Any other text makes submit report that no provider is
				// selected.
				String[] providers = {"MTN MOBILE MONEY", "AIRTEL MONEY"};
				ArrayList<AppointmentOption> options = new ArrayList<>();
				for (int i = 0; i < 2; i++) {
					String provider = providers[i];
					AppointmentOption option = new AppointmentOption();
					option.setCategory(provider);
					options.add(option);
				}
				OptionsBottomSheet.newInstance(fragment.onProviderSelected, "Move Money to", "CATEGORY", options)
						.show(fragment.getChildFragmentManager(), null);
				return;
			}
			case 1: {
				MoveMoneyFragment fragment = this.fragment;
				// Starts the contacts flow through the fragment's providerPickerLauncher.
				// MoveMoneyContactListener with type 0 shows what happens when the permission
				// result arrives.
				fragment.requestContactsPermission(fragment.providerPickerLauncher);
				return;
			}
			default: {
				MoveMoneyFragment fragment = this.fragment;
				Editable amountText = ((AmountBinding) fragment.binding.amountInput).input.getText();
				// Throws NullPointerException if the field has no Editable, rather than passing a
				// missing value to the validator.
				Objects.requireNonNull(amountText);
				Response response = InputValidator.validateAmount(amountText.toString());
				// Code 0 marks a valid amount, and the message then carries the amount string that
				// is sent.
				if (response.getResponseCode().intValue() == 0) {
					String amount = response.getResponseMessage();
					// The provider is decided by exact text. If the field is empty or matches
					// neither name, the no-provider toast appears, but only after the amount has
					// passed validation.
					boolean isMtn = ((TextCardBinding) fragment.binding.providerInput).secondaryText.getText().toString().equals("MTN MOBILE MONEY");
					HashMap params = fragment.requestParams;
					if (isMtn) {
						Editable phoneText = ((TextInputEditText) ((PhoneFieldBinding) fragment.binding.phoneInput).editText).getText();
						Objects.requireNonNull(phoneText);
						Response phoneResponse = InputValidator.validateMtnNumber(phoneText.toString());
						if (phoneResponse.getResponseCode().intValue() == 0) {
							String recipient = phoneResponse.getResponseMessage();
							// The request carries a short provider code, not the display name
							// shown in the field.
							params.put("provider", "MTN");
							params.put("recipient", recipient);
							params.put("amount", amount);
							// Skipped while isLoading is true. MoveMoneyObserver keeps isLoading
							// in step with the view model's loading value, so repeated taps during
							// a request add no second call.
							if (!fragment.isLoading) {
								fragment.viewModel.initiateTransaction(params);
							}
						} else {
							fragment.showToast(fragment.requireContext(), phoneResponse.getResponseMessage());
						}
					} else if (((TextCardBinding) fragment.binding.providerInput).secondaryText.getText().toString().equals("AIRTEL MONEY")) {
						Editable phoneText = ((TextInputEditText) ((PhoneFieldBinding) fragment.binding.phoneInput).editText).getText();
						Objects.requireNonNull(phoneText);
						Response phoneResponse = InputValidator.validateAirtelNumber(phoneText.toString());
						if (phoneResponse.getResponseCode().intValue() == 0) {
							String recipient = phoneResponse.getResponseMessage();
							params.put("provider", "AIRTEL");
							params.put("recipient", recipient);
							params.put("amount", amount);
							if (!fragment.isLoading) {
								fragment.viewModel.initiateTransaction(params);
							}
						} else {
							fragment.showToast(fragment.requireContext(), phoneResponse.getResponseMessage());
						}
					} else {
						fragment.showToast(fragment.requireContext(), "No provider selected. Please select a provider and retry.");
					}
				} else {
					fragment.showToast(fragment.requireContext(), response.getResponseMessage());
				}
				return;
			}
		}
	}
}
