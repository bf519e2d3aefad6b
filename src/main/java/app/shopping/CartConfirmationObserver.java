/*
 * Observes the cart confirmation LiveData streams, with kind choosing what the value is: the fee
 * waiver flag, the cart products, the cart data, the submitting flag, the purchase response, or an
 * error. Each branch copies its value onto the fragment and refreshes the related views. The fee,
 * cart and address state all meet in updateSummary. The submitting flag set here is what
 * CartConfirmationClickListener checks before it sends a purchase.
 */
package app.shopping;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.PaymentProviders;
import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.presenters.CartRunnable;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartConfirmationFragment;

import app.base.BaseFragment;
import common.ExecutorHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @noinspection ALL
 */
public final class CartConfirmationObserver implements Observer<Object> {
	public final CartConfirmationFragment fragment;
	public final int kind;

	public CartConfirmationObserver(CartConfirmationFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object object) {
		switch (kind) {
			case 0 -> {
				Boolean isFeeWaived = (Boolean) object;
				// When the fee is waived the totals layout is shown and only mobile money
				// providers are offered; otherwise totals are hidden and all providers are listed.
				// The flag is later sent as isAnonymous.
				fragment.isFeeWaived = isFeeWaived;
				fragment.binding.totalsSection.totalsLayout.setVisibility(isFeeWaived ? View.VISIBLE : View.GONE);
				fragment.paymentProviders = isFeeWaived ? PaymentProviders.MOBILE_MONEY_PROVIDERS : PaymentProviders.ALL_PROVIDERS;
				fragment.updateSummary();
			}
			case 1 -> {
				List<Product> products = (List<Product>) object;
				if (fragment.binding != null) {
					// Kind 5 on the empty-state button makes the click listener navigate up.
					CartConfirmationClickListener clickListener = new CartConfirmationClickListener(fragment, 5);
					BaseFragment.bindEmptyState(
							fragment.binding.emptyState,
							"No Items",
							"Sorry!!\nThere are currently no items in your Shopping Cart.",
							R.drawable.cart_item,
							"Start Shopping",
							clickListener
					);
					fragment.binding.cartRecyclerView.setNonEmptyViews(fragment.binding.cartContent);
					fragment.binding.cartRecyclerView.setEmptyViews(fragment.binding.emptyState.emptyContainer);
					// The old list is cleared and replaced by a new ArrayList copy, so the adapter
					// never holds the observed list itself.
					List currentProducts = fragment.adapter.products;
					if (currentProducts != null) {
						currentProducts.clear();
					}
					fragment.adapter.products = new ArrayList<>(products);
					fragment.adapter.notifyDataSetChanged();
				}
			}
			case 2 -> {
				CartData cartData = (CartData) object;
				fragment.cart = cartData;
				fragment.updateSummary();
			}
			case 3 -> {
				Boolean isSubmitting = (Boolean) object;
				// The submit button stays disabled and the click listener sends nothing while this
				// is true.
				fragment.isSubmitting = isSubmitting;
				fragment.setLoading(isSubmitting, fragment.binding.progressSection.progressBar);
				fragment.binding.submitButton.setEnabled(!isSubmitting);
			}
			case 4 -> {
				Response response = (Response) object;
				// Code 0 with a non-empty message opens the completed screen with that message.
				// Code 0 with an empty message only shows a toast. Any other code clears the PIN
				// and shows the message.
				if (response.getResponseCode() == 0) {
					if(!response.getResponseMessage().isEmpty())
					{
						ExecutorHolder presenter = fragment.feeModel.args;
						// CartRunnable kind 2 is queued on the presenter's executor, under
						// the presenter's lock, before navigating away.
						synchronized (presenter) {
							presenter.executor.execute(new CartRunnable(presenter, 2));
						}
						NavController navController = Navigation.findNavController(fragment.requireView());
						String successMessage = response.getResponseMessage();
						HashMap<String, String> arguments = new HashMap<>();
						if (successMessage == null) {
							throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
						}
						arguments.put("successMessage", successMessage);
						// The bundle key is the same successMessage key that ShoppingCompletedArgs
						// reads back.
						Bundle bundle = new Bundle();
						if (arguments.containsKey("successMessage")) {
							bundle.putString("successMessage", arguments.get("successMessage"));
						}
						navController.navigate(R.id.action_cartConfirmationFragment_to_shoppingCompletedFragment, bundle, null);
					}
					else  fragment.showToast(fragment.requireContext(), "Empty Message Received");
				} else {
					fragment.binding.pinInput.setText("");
					fragment.showToast(fragment.requireContext(), response.getResponseMessage());
				}
			}
			default -> {
				CoreError coreError = (CoreError) object;
				// The presenter hands a refused payment over as an error, so the PIN is cleared
				// here as for a refused response above.
				fragment.binding.pinInput.setText("");
				fragment.showToast(fragment.requireContext(), coreError.getErrorMessage());
			}
		}
	}
}
