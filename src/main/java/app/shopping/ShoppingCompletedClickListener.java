package app.shopping;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.shopping.ShoppingCompletedFragment;

/**
 * @noinspection ALL
 */
public final class ShoppingCompletedClickListener implements View.OnClickListener {
	public final ShoppingCompletedFragment fragment;
	public final int kind;

	public ShoppingCompletedClickListener(ShoppingCompletedFragment fragment, int kind) {
		this.kind = kind;
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// Kind 0 shares the app. Any other kind pops back to the orders screen, or to the
		// stores screen if orders is not on the back stack.
		switch (kind) {
			case 0 -> fragment.shareApp();
			default -> {
				// When binding is null the click does nothing.
				if (fragment.binding != null) {
					NavController navController = Navigation.findNavController(fragment.requireView());
					if (!navController.popBackStack(R.id.ordersFragment, false)) {
						navController.popBackStack(R.id.storesFragment, false);
					}
				}
			}
		}
	}
}
