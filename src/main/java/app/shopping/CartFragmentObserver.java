/*
 * Observes the cart screen's LiveData streams, with kind choosing what the value is: the progress
 * flag, the response that opens the confirmation screen, an error, the product list, or the cart
 * totals. Each branch updates the fragment's views directly. The response branch hands its message
 * on as the serviceFeeJson argument that CartConfirmationServiceFeeArgs reads.
 */
package app.shopping;

import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Product;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;

import app.base.BaseFragment;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * @noinspection ALL
 */
public final class CartFragmentObserver implements Observer<Object> {
	public final CartFragment fragment;
	public final int kind;

	public CartFragmentObserver(CartFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object object) {
		switch (kind) {
			case 0 -> {
				Boolean isProgress = (Boolean) object;
				fragment.setLoading((isProgress), (ProgressBar) fragment.binding.progressHolder.target);
			}
			case 1 -> {
				Response response = (Response) object;
				NavController navController = Navigation.findNavController(fragment.requireView());
				// The response message is taken to be the service fee JSON for the next screen.
				String serviceFeeJson = response.getResponseMessage();
				HashMap<String, String> arguments = new HashMap<>();
				// A null message throws IllegalArgumentException instead of navigating.
				if (serviceFeeJson == null) {
					throw new IllegalArgumentException("Argument \"serviceFeeJson\" is marked as non-null but was passed a null value.");
				}
				arguments.put("serviceFeeJson", serviceFeeJson);
				Bundle bundle = new Bundle();
				if (arguments.containsKey("serviceFeeJson")) {
					bundle.putString("serviceFeeJson", arguments.get("serviceFeeJson"));
				}
				navController.navigate(R.id.action_cartFragment_to_cartConfirmationFragment, bundle, null);
			}
			case 2 -> {
				CoreError coreError = (CoreError) object;
				// A null error shows nothing.
				if (coreError != null) {
					fragment.showToast(fragment.requireContext(), coreError.getErrorMessage());
				}
			}
			case 3 -> {
				List<Product> products = (List<Product>) object;
				if (fragment.binding != null) {
					// The empty-state button uses CartClickHandler kind 0.
					CartClickHandler clickListener = new CartClickHandler(fragment, 0);
					BaseFragment.bindEmptyState(
							fragment.binding.emptyState,
							"Empty Cart",
							"Sorry!!\nThere are currently no items in your Shopping Cart.",
							R.drawable.cart_item,
							"Start Shopping",
							clickListener
					);
					fragment.binding.recyclerView.setNonEmptyViews(fragment.binding.cartContent);
					fragment.binding.recyclerView.setEmptyViews(fragment.binding.emptyState.emptyContainer);
					// The old list is cleared and replaced by a new ArrayList copy of the observed
					// products.
					List currentProducts = fragment.adapter.items;
					if (currentProducts != null) {
						currentProducts.clear();
					}
					fragment.adapter.items = new ArrayList<>(products);
					fragment.adapter.notifyDataSetChanged();
				}
			}
			default -> {
				CartData cartData = (CartData) object;
				Double total = cartData.getItemsTotal();
				TextView cartTotalText = (TextView) fragment.binding.cartTotalText;
				Locale locale = Locale.ENGLISH;
				// NumberFormat.getInstance() follows the device's default locale. Example: a total
				// of 12500.5 under an English default shows the currency string, a space, then
				// 12,500.5.
				cartTotalText.setText(fragment.getString(R.string.currency_ugx2) + " " + NumberFormat.getInstance().format(total));
			}
		}
	}
}
