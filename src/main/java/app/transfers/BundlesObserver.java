/*
 * Applies nine kinds of observed values to the bundles screen, the action code picking how each
 * value is cast and used. The kinds are provider filtering, category and sub-category choices, the
 * full bundle list, a session-expired flag, the number offered in the numberCheck label, the busy
 * flag, the initiation Response that leads to confirmation, and an error shown as a toast. Codes 1
 * and 2 do the same work as BundlesCallback's option codes 2 and 1, so a choice made either way
 * ends in the same view model and card state.
 */
package app.transfers;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.CallbackHolder;
import app.core.TextCardBinding;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.BundlesFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import androidx.navigation.Navigation;

public final class BundlesObserver implements Observer {
    public final int action;
    public final BundlesFragment BundlesFragment;

    public BundlesObserver(BundlesFragment BundlesFragment, int i) {
        this.action = i;
        this.BundlesFragment = BundlesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.action;
        String selectedProvider;
        switch (i) {
            case 0:
                this.BundlesFragment.filterBundlesByProvider((String) obj);
                return;
            case 1:
                selectedProvider = (String) obj;
                this.BundlesFragment.bundlesViewModel.category.setValue(selectedProvider);
                ((TextCardBinding) this.BundlesFragment.binding.categoryCard).value.setText(selectedProvider);
                return;
            case 2:
                selectedProvider = (String) obj;
                this.BundlesFragment.bundlesViewModel.subCategory.setValue(selectedProvider);
                ((TextCardBinding) this.BundlesFragment.binding.subCategoryCard).value.setText(selectedProvider);
                return;
            case 3:
                // Replaces the fragment's list reference with the new value.
                this.BundlesFragment.allBundles = (List) obj;
                return;
            case 4:
                BundlesFragment bundlesFragment = this.BundlesFragment;
                bundlesFragment.handleSessionExpired((ConstraintLayout) bundlesFragment.binding.container, ((Boolean) obj).booleanValue());
                return;
            case 5:
                selectedProvider = (String) obj;
                Locale locale = Locale.ENGLISH;
                ((CheckBox) this.BundlesFragment.binding.numberCheck).setText(Html.fromHtml(this.BundlesFragment.getString(2132017528) + ": <b>" + selectedProvider + "</b>?", 0));
                return;
            case 6:
                bundlesFragment = this.BundlesFragment;
                // Stored on the fragment before setLoading uses it, so both read the same value.
                bundlesFragment.busy = (Boolean) obj;
                bundlesFragment.setLoading(bundlesFragment.busy, (ProgressBar) ((CallbackHolder) bundlesFragment.binding.progress).target);
                return;
            case 7:
                Response response = (Response) obj;
                bundlesFragment = this.BundlesFragment;
                // The fragment's own map is extended and then wrapped in
                // ActionBundlesToConfirmFragment for navigation.
                HashMap requestParams = bundlesFragment.requestParams;
                // Adds the initiation id and confirmation text beside the entries the fragment
                // already placed in this map.
                requestParams.put("initId", response.getInitId());
                requestParams.put("confirmationMessage", response.getResponseMessage());
                Navigation.findNavController(bundlesFragment.requireView()).navigate(new ActionBundlesToConfirmFragment(requestParams));
                return;
			default:
                CoreError coreError = (CoreError) obj;
                // A null error is ignored, so clearing the error value shows no toast.
                if (coreError != null) {
                    this.BundlesFragment.showToast(this.BundlesFragment.requireContext(), coreError.getErrorMessage());
                }
                return;
        }
    }
}
