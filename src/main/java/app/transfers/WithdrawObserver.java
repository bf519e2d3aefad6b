package app.transfers;

import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.lifecycle.Observer;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.WithdrawFragment;

/**
 * Type 0 handles session expiry, 1 the loading flag, 2 the initiated transaction, and anything
 * else an error.
 */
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
				// The loading flag is mirrored here so handlers on the fragment can check it.
				fragment.isLoading = loading;
				fragment.showLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progressLayout).progressBar);
				return;
			}
			case 2: {
				Response response = (Response) value;
				// Unlike the other observers, this one only stores the confirmation message and
				// does not navigate.
				this.fragment.params.put("confirmationMessage", response.getMessage());
				return;
			}
			default: {
				CoreError error = (CoreError) value;
				WithdrawFragment fragment = this.fragment;
				if (error != null) {
					fragment.showToast(fragment.requireContext(), error.getMessage());
				}
				return;
			}
		}
	}
}
