/*
 * Handles every click on the cart confirmation screen, with kind choosing the action. The actions
 * are: opening the payment option sheet, starting the delivery address screen, asking for contacts
 * permission, opening login, submitting the purchase, or navigating up. Submission checks the
 * delivery option, the payment method and then the number or PIN, in that order. It then fills the
 * fragment's shared requestParams map with a BUYCART request. The request is sent through the
 * product model's repository only when CartConfirmationObserver has not marked a submission as in
 * progress.
 */
package app.shopping;

import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LiveDataUtils;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.core.model.AppointmentOption;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.activities.DeliveryAddressActivity;
import com.galvalio.banking.caramel.ui.fragments.auth.LoginActivity;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartConfirmationFragment;
import com.google.android.material.textfield.TextInputEditText;

import app.base.OptionsBottomSheet;
import com.google.gson.Gson;
import app.util.BundleUtils;
import app.validation.InputValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * @noinspection ALL
 */
public final class CartConfirmationClickListener implements View.OnClickListener {
	public final CartConfirmationFragment fragment;
	public final int kind;

	public CartConfirmationClickListener(CartConfirmationFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0 -> {
				List<AppointmentOption> giveAwayOptions = new ArrayList<>();
				// Each provider name becomes one option that carries only that name as its
				// category.
				for(String option : fragment.paymentProviders){
					AppointmentOption appointmentOption= new AppointmentOption();
					appointmentOption.setCategory(option);
					giveAwayOptions.add(appointmentOption);
				}
				// The sheet reports the choice to a CartConfirmationCallbacks, which writes it
				// into the payment input and swaps the number and PIN fields.
				OptionsBottomSheet optionsBottomSheet = OptionsBottomSheet.newInstance(new CartConfirmationCallbacks(fragment, 0),
						"PAYMENT OPTIONS", "CATEGORY", giveAwayOptions);
				optionsBottomSheet.show(fragment.getChildFragmentManager(), null);
			}
			case 1 -> {
				Intent address = new Intent(fragment.getContext(), DeliveryAddressActivity.class);
				fragment.cardLauncher.launch(address);
			}
			case 2 -> fragment.requestContactsPermission(fragment.paymentLauncher);
			case 3 -> {
				Intent intent = new Intent(fragment.getContext(), LoginActivity.class);
				intent.putExtra("isLauncher", false);
				intent.putExtra("ItemId", 0);
				fragment.permissionLauncher.launch(intent);
			}
			case 4 -> {
				// Checks stop at the first failure with a toast, in this order: delivery option,
				// payment method, then number or PIN.
				if (fragment.deliveryAddress == null) {
					fragment.showToast(fragment.requireContext(), "No delivery option selected. Please select an option to proceed.");
				} else {
					String paymentMethod = fragment.binding.paymentMethodSection.paymentMethodInput.getText().toString();
					if (paymentMethod.isEmpty()) {
						fragment.showToast(fragment.requireContext(), "No payment option selected. Please select an option to proceed.");
					} else {
						String payingNumber = BundleUtils.readText((TextInputEditText) fragment.binding.numberSection.numberInput);
						String pinNumber = BundleUtils.readText(fragment.binding.pinInput);
						Response response;
						// MTN and Airtel numbers each go through their own validator, and every
						// other method is checked by PIN.
						if (paymentMethod.equals("MTNMOBILEMONEY")) {
							response = InputValidator.validateMtnNumber(payingNumber);
						} else if (paymentMethod.equals("AIRTELMONEY")) {
							response = InputValidator.validateAirtelNumber(payingNumber);
						} else {
							response = InputValidator.validatePin(pinNumber);
						}
						// Response code 0 means the input passed; any other code shows the
						// validator's message.
						if (response.getResponseCode() == 0) {
							// Example: MTNMOBILEMONEY is sent as MTN, AIRTELMONEY as AIRTEL, and
							// anything else as CARAMEL. This mapped value also decides below
							// whether pin or payingNumber is added.
							String payment = "CARAMEL";
							if (paymentMethod.equals("MTNMOBILEMONEY")) {
								payment = "MTN";
							} else if (paymentMethod.equals("AIRTELMONEY")) {
								payment = "AIRTEL";
							}
							Gson addressJsonMapper = new Gson();
							// params is the fragment's own map rather than a new one, so every key
							// put here stays in it after this click.
							HashMap<String, String> params = fragment.requestParams;
							params.put("command", "BUYCART");
							// requireNonNull throws if the cart LiveData holds no value yet.
							List<Product> cartItems = Objects.requireNonNull((List<Product>) LiveDataUtils.wrap(fragment.feeModel.cartSource).getValue());
							List<Product> copiedProducts = new ArrayList<>();
							// Each copy carries only id, quantity, price and note, so the products
							// JSON holds just those fields plus Product's defaults.
							for (Product p : cartItems) {
								Product clone = new Product();
								clone.setId(p.getId());
								clone.setQuantity(p.getQuantity());
								clone.setPrice(p.getPrice());
								clone.setNote(p.getNote());
								copiedProducts.add(clone);
							}
							params.put("products", addressJsonMapper.toJson(copiedProducts));
							params.put("deliveryAddress", addressJsonMapper.toJson(fragment.deliveryAddress));
							params.put("isAnonymous", String.valueOf(fragment.isFeeWaived));
							params.put("serviceCharge", String.valueOf(fragment.serviceCharge));
							params.put("discount", String.valueOf(fragment.discount));
							params.put("oneWayDistance", "0");
							// Example: a total of 10000, a service charge of 500 and a discount of
							// 0 send a totalCost of 10500.
							params.put("totalCost", String.valueOf(fragment.total + fragment.serviceCharge + fragment.discount));
							params.put("paymentMethod", payment);
							if (payment.equals("CARAMEL")) {
								params.put("pin", pinNumber);
							} else {
								params.put("payingNumber", payingNumber);
							}
							// While isSubmitting is true the map is still filled, but no request
							// goes out. The loading flag is raised before the request is sent.
							if (!fragment.isSubmitting) {
								fragment.productModel.loadingState.setValue(Boolean.TRUE);
								params.put("action", "INITIATE");
								fragment.productModel.presenter.repository.sendRequest(params);
							}
						} else {
							fragment.showToast(fragment.requireContext(), response.getResponseMessage());
						}
					}
				}
			}
			// Any other kind navigates up, including kind 5, which CartConfirmationObserver gives
			// to the empty-state button.
			default ->
					Navigation.findNavController(fragment.requireView())
							.navigateUp();
		}
	}
}
