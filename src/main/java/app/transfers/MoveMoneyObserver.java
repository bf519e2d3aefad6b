/*
 * Reacts to view model values for the move-money screen, with type choosing which value it
 * handles: session expiry, loading state, the initiated-transaction response, or an error. The
 * loading value is copied into the fragment's isLoading, which MoveMoneyClickListener checks
 * before sending. A successful response adds its id and message to the same requestParams map the
 * click listener filled with provider, recipient and amount. The observer then navigates to the
 * confirmation screen with that map.
 */
package app.transfers;

import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;
import androidx.navigation.Navigation;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.MoveMoneyFragment;

import java.util.HashMap;

public final class MoveMoneyObserver implements Observer {
	// Selects which of the view model's values this observer handles
	public final int type;
	public final MoveMoneyFragment fragment;

	public MoveMoneyObserver(MoveMoneyFragment fragment, int type) {
		this.type = type;
		this.fragment = fragment;
	}

	@Override
	public void onChanged(Object value) {
		switch (type) {
			case 0: {
				MoveMoneyFragment fragment = this.fragment;
				fragment.handleSessionExpired((ScrollView) fragment.binding.scrollView, (Boolean) value);
				return;
			}
			case 1: {
				Boolean loading = (Boolean) value;
				MoveMoneyFragment fragment = this.fragment;
				// isLoading is stored before the progress bar is updated. It is the flag the
				// submit click reads to avoid a second initiate call.
				fragment.isLoading = loading;
				fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progressLayout).target);
				return;
			}
			case 2: {
				Response response = (Response) value;
				MoveMoneyFragment fragment = this.fragment;
				HashMap params = fragment.requestParams;
				// The response id is read with getId and stored as "initId" alongside the
				// confirmation message.
				params.put("initId", response.getId());
				params.put("confirmationMessage", response.getMessage());
				// The directions class rejects null, so requestParams must be non-null when a
				// response arrives.
				Navigation.findNavController(fragment.requireView()).navigate(new ActionMoveMoneyToConfirmFragment(params));
				return;
			}
			default: {
				CoreError error = (CoreError) value;
				MoveMoneyFragment fragment = this.fragment;
				// A null error is ignored, so resetting the error value shows no toast.
				if (error != null) {
					fragment.showToast(fragment.requireContext(), error.getMessage());
				}
				return;
			}
		}
	}
}
