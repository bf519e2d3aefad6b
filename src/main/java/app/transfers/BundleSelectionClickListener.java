/*
 * Handles clicks on the bundle purchase screen, with type choosing the view: provider picker,
 * category picker, bundle picker, contacts picker or submit. Each picker opens an
 * OptionsBottomSheet whose choice returns through a BundlesCallback built with its own type. The
 * category and bundle pickers refuse to open until the previous field shows text, so selection
 * runs provider, then category, then bundle. Submit validates the recipient number, finds the
 * chosen bundle in the fragment's allBundles, writes its details into the fragment's requestParams
 * and asks the wallet view model to initiate the transaction.
 */
package app.transfers;

import android.view.View;
import android.widget.CheckBox;

import app.base.OptionsBottomSheet;
import app.core.TextCardBinding;
import app.util.BundleUtils;
import app.validation.InputValidator;
import app.widget.PhoneFieldBinding;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Bundle;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.BundlesFragment;
import com.google.android.material.textfield.TextInputEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BundleSelectionClickListener implements View.OnClickListener {
	// Selects which of the fragment's views this listener serves
	public final int type;
	public final BundlesFragment fragment;

	public BundleSelectionClickListener(BundlesFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (type) {
			// Opens the provider picker with two fixed names. The choice goes back through a
			// BundlesCallback of type 3 under option type "CATEGORY".
			case 0: {
				BundlesFragment fragment = this.fragment;
				BundlesCallback listener = new BundlesCallback(fragment, 3);
				String[] providers = {"AIRTEL", "MTN"};
				ArrayList<AppointmentOption> options = new ArrayList<>();
				for (int i = 0; i < 2; i++) {
					String provider = providers[i];
					AppointmentOption option = new AppointmentOption();
					option.setCategory(provider);
					options.add(option);
				}
				OptionsBottomSheet.newInstance(listener, "Select Bundle Provider", "CATEGORY", options)
						.show(fragment.getChildFragmentManager(), null);
				return;
			}
			// Category choices come from the fragment's visibleBundles list, read as strings. The
			// check on the provider field's text keeps this sheet closed until a provider has been
			// picked.
			case 1: {
				BundlesFragment fragment = this.fragment;
				BundlesCallback listener = new BundlesCallback(fragment, 2);
				if (!((TextCardBinding) fragment.binding.providerInput).secondaryText.getText().toString().isEmpty()) {
					ArrayList<AppointmentOption> options = new ArrayList<>();
					for (String category : (ArrayList<String>) fragment.visibleBundles) {
						AppointmentOption option = new AppointmentOption();
						option.setCategory(category);
						options.add(option);
					}
					OptionsBottomSheet.newInstance(listener, "Select Bundle Category", "CATEGORY", options)
							.show(fragment.getChildFragmentManager(), null);
				} else {
					fragment.showToast(fragment.requireContext(), "Select a bundle provider to proceed.");
				}
				return;
			}
			case 2: {
				BundlesFragment fragment = this.fragment;
				BundlesCallback listener = new BundlesCallback(fragment, 1);
				if (!((TextCardBinding) fragment.binding.categoryInput).secondaryText.getText().toString().isEmpty()) {
					ArrayList<AppointmentOption> options = new ArrayList<>();
					// Lists each bundle whose provider equals selectedProvider and whose category
					// equals the text in the category field, showing its bundleDesc. If nothing
					// matches, the sheet still opens, with no options.
					for (Bundle bundle : (List<Bundle>) fragment.allBundles) {
						if (bundle.getProvider().equals(fragment.selectedProvider)
								&& bundle.getBundleCategory().equals(((TextCardBinding) fragment.binding.categoryInput).secondaryText.getText().toString())) {
							AppointmentOption option = new AppointmentOption();
							option.setCategory(bundle.getBundleDesc());
							options.add(option);
						}
					}
					OptionsBottomSheet.newInstance(listener, "Select Bundle", "CATEGORY", options)
							.show(fragment.getChildFragmentManager(), null);
				} else {
					fragment.showToast(fragment.requireContext(), "Select a bundle category to proceed.");
				}
				return;
			}
			// Asks for contacts permission and hands over the fragment's pickerLauncher, which is
			// used for the follow-up step.
			case 3: {
				BundlesFragment fragment = this.fragment;
				fragment.requestContactsPermission(fragment.pickerLauncher);
				return;
			}
			default: {
				BundlesFragment fragment = this.fragment;
				if (!((TextCardBinding) fragment.binding.bundleInput).secondaryText.getText().toString().isEmpty()) {
					// Either the user's own number or the one typed in
					Response response = InputValidator.validatePhoneNumber(((CheckBox) fragment.binding.selfCheckBox).isChecked()
							? (String) fragment.walletViewModel.phoneNumber.getValue()
							: BundleUtils.getInputText((TextInputEditText) ((PhoneFieldBinding) fragment.binding.phoneInput).editText));
					// Code 0 means the number is valid. The response message then holds the number
					// that is used as the recipient.
					if (response.getResponseCode().intValue() == 0) {
						String recipient = response.getResponseMessage();
						Response providerResponse;
						// Only an exact match of the provider field with this one fixed name
						// selects its validator. Any other text, including the second provider
						// name, goes to the other validator.
						if (((TextCardBinding) fragment.binding.providerInput).secondaryText.getText().toString().equals("MTN")) {
							providerResponse = InputValidator.validateMtnNumber(recipient);
						} else {
							providerResponse = InputValidator.validateAirtelNumber(recipient);
						}
						if (providerResponse.getResponseCode().intValue() == 0) {
							String bundleName = ((TextCardBinding) fragment.binding.bundleInput).secondaryText.getText().toString();
							// The bundle is matched by display name within the provider and
							// category the sheet listed. If no name matches, selectedBundle keeps
							// whatever it held before.
							for (Bundle bundle : (List<Bundle>) fragment.allBundles) {
								if (bundle.getBundleDesc().equals(bundleName) && bundle.getProvider().equals(fragment.selectedProvider)
										&& bundle.getBundleCategory().equals(((TextCardBinding) fragment.binding.categoryInput).secondaryText.getText().toString())) {
									fragment.selectedBundle = bundle;
									break;
								}
							}
							// requestParams is the fragment's own map and is updated in place.
							// Keys from earlier submissions stay in it, and the five below are
							// overwritten on each valid submit.
							HashMap params = fragment.requestParams;
							params.put("recipient", recipient);
							params.put("bundle_provider", fragment.selectedBundle.getProvider());
							params.put("bundle_category", fragment.selectedBundle.getBundleCategory());
							params.put("reference", fragment.selectedBundle.getBundleDesc());
							params.put("bundle_code", fragment.selectedBundle.getBundleCode());
							// While busy is set, no new request is sent, but the map above has
							// already been updated with the current inputs.
							if (!fragment.busy) {
								fragment.walletViewModel.initiateTransaction(params);
							}
							return;
						}
						fragment.showToast(fragment.requireContext(), providerResponse.getResponseMessage());
					} else {
						fragment.showToast(fragment.requireContext(), response.getResponseMessage());
					}
				} else {
					fragment.showToast(fragment.requireContext(), "No Bundle selected.");
				}
				return;
			}
		}
	}
}
