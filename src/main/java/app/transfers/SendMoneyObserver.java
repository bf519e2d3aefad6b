/*
 * Reacts to view model values for the send-money screen, with type choosing session expiry,
 * loading state, the initiated-transaction response or an error. The loading value is mirrored
 * into the fragment's isLoading, which SendMoneyClickListener checks before sending. A successful
 * response adds its id as "initId" and its message as "confirmationMessage" to requestParams,
 * which the click listener already filled with recipient, amount and reference. The observer then
 * navigates with ActionSendMoneyToConfirmFragment.
 */
package app.transfers;

import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.SendMoneyFragment;

import java.util.HashMap;

public final class SendMoneyObserver implements Observer {
	// Selects which of the view model's values this observer handles
	public final int type;
	public final SendMoneyFragment fragment;

	public SendMoneyObserver(SendMoneyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object value) {
		switch (type) {
			case 0: {
				SendMoneyFragment fragment = this.fragment;
				// Session expiry is handled against the root layout here, where the move-money
				// screen passes its scroll view.
				fragment.handleSessionExpired((ConstraintLayout) fragment.binding.rootLayout, (Boolean) value);
				return;
			}
			case 1: {
				Boolean loading = (Boolean) value;
				SendMoneyFragment fragment = this.fragment;
				// Stored before updating the progress bar, so a submit tap that follows sees the
				// current state.
				fragment.isLoading = loading;
				fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progressLayout).target);
				return;
			}
			case 2: {
				Response response = (Response) value;
				SendMoneyFragment fragment = this.fragment;
				String initId = response.getId();
				HashMap params = fragment.requestParams;
				params.put("initId", initId);
				params.put("confirmationMessage", response.getMessage());
				// requestParams must be non-null here, because the directions constructor throws
				// IllegalArgumentException on null.
				Navigation.findNavController(fragment.requireView()).navigate(new ActionSendMoneyToConfirmFragment(params));
				return;
			}
			default: {
				CoreError error = (CoreError) value;
				SendMoneyFragment fragment = this.fragment;
				// A null error value is skipped without a toast.
				if (error != null) {
					fragment.showToast(fragment.requireContext(), error.getMessage());
				}
				return;
			}
		}
	}
}
