/*
 * Applies five kinds of observed values to the add-money screen, the action code fixing how each
 * value is cast and used. The kinds are a session-expired flag, the source text, the busy flag
 * with its progress bar, a success Response that navigates on, and an error shown as a toast. Each
 * instance must observe a value of the type its code casts to, or onChanged throws
 * ClassCastException.
 */
package app.transfers;

import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.CallbackHolder;
import app.core.TextCardBinding;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AddMoneyFragment;

import java.util.HashMap;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class AddMoneyObserver implements Observer {
    public final int action;
    public final AddMoneyFragment AddMoneyFragment;

    public AddMoneyObserver(AddMoneyFragment AddMoneyFragment, int i) {
        this.action = i;
        this.AddMoneyFragment = AddMoneyFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.action;
        String errorMessage;
        switch (i) {
            case 0:
                // Unboxing a null Boolean here throws NullPointerException.
                this.AddMoneyFragment.handleSessionExpired((ConstraintLayout) this.AddMoneyFragment.binding.container, ((Boolean) obj).booleanValue());
                return;
            case 1:
                ((TextCardBinding) this.AddMoneyFragment.binding.source).value.setText((String) obj);
                return;
            case 2:
                AddMoneyFragment addMoneyFragment = this.AddMoneyFragment;
                // The flag is stored on the fragment before setLoading uses it, so both read the
                // same value.
                addMoneyFragment.busy = (Boolean) obj;
                addMoneyFragment.setLoading(addMoneyFragment.busy, (ProgressBar) ((CallbackHolder) addMoneyFragment.binding.progress).target);
                return;
            case 3:
                NavController navController = Navigation.findNavController(this.AddMoneyFragment.requireView());
                errorMessage = ((Response) obj).getResponseMessage();
                HashMap hashMap = new HashMap();
                // A null response message cannot be passed on, so the code throws instead of
                // navigating.
                if (errorMessage != null) {
                    hashMap.put("successMessage", errorMessage);
                    Bundle bundle = new Bundle();
                    // The key was just put, so this check always passes and the bundle always
                    // carries successMessage.
                    if (hashMap.containsKey("successMessage")) {
                        bundle.putString("successMessage", (String) hashMap.get("successMessage"));
                    }
                    navController.navigate(2131361856, bundle, null);
                    return;
                }
                throw new IllegalArgumentException("Argument \"successMessage\" is marked as non-null but was passed a null value.");
            default:
                CoreError coreError = (CoreError) obj;
                // A null error is ignored, so clearing the error value shows no toast.
                if (coreError != null) {
                    this.AddMoneyFragment.showToast(this.AddMoneyFragment.requireContext(), coreError.getErrorMessage());
                }
                return;
        }
    }
}
