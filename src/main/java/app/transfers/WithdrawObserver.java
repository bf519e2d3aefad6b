/*
 * Reacts to view model values for the withdraw screen, with type choosing session expiry, loading
 * state, the initiated-transaction response or an error. The loading value is kept in the
 * fragment's isSubmitting field as well as shown on the progress bar. A response's message and
 * initId are written into the fragment's requestParams, and the observer navigates with a
 * BillPaymentAction built from that map.
 */
package app.transfers;

import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import app.navigation.BillPaymentAction;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.WithdrawFragment;

public final class WithdrawObserver implements Observer {
	// Selects which of the view model's values this observer handles
	public final int type;
	public final WithdrawFragment fragment;

	public WithdrawObserver(WithdrawFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object value) {
		switch (type) {
			case 0: {
				WithdrawFragment fragment = this.fragment;
				fragment.handleSessionExpired((ScrollView) fragment.binding.scrollView, (Boolean) value);
				return;
			}
			case 1: {
				Boolean loading = (Boolean) value;
				WithdrawFragment fragment = this.fragment;
				// The withdraw screen keeps this flag in isSubmitting, where the other transfer
				// screens use isLoading.
				fragment.isSubmitting = loading;
				fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progressLayout).target);
				return;
			}
			case 2: {
				Response response = (Response) value;
				// As in the other observers, the initiated withdrawal goes on to the PIN
				// confirmation with its initId and confirmation message.
				this.fragment.requestParams.put("confirmationMessage", response.getMessage());
				// The id is read with getInitId, where the send-money and move-money observers
				// read getId.
				this.fragment.requestParams.put("initId", response.getInitId());
				Navigation.findNavController(this.fragment.requireView()).navigate(new BillPaymentAction(this.fragment.requestParams));
				return;
			}
			default: {
				CoreError error = (CoreError) value;
				WithdrawFragment fragment = this.fragment;
				// A null error is ignored, so clearing the error value shows no toast.
				if (error != null) {
					fragment.showToast(fragment.requireContext(), error.getMessage());
				}
				return;
			}
		}
	}
}
