/*
 * Reacts to the fragment's live data, with one handler per caseId: session expiry, loading, a
 * verify result, a pay result and errors. The verify result's message is parsed as a JSON object:
 * its responseMessage field is displayed, collectBundleNames is called and initId is stored before
 * the result card is shown. The pay result adds initId and the confirmation message to
 * requestParams and navigates with that map. The loading handler keeps the fragment's loaded flag
 * current for the click listener.
 */
package payments.billing;

import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.CallbackHolder;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.StartimesFragment;
import app.navigation.BillPaymentAction;
import androidx.navigation.Navigation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class StartimesFragmentObserver implements Observer {
    // Selects which of the merged handlers below this instance runs.
    public final int caseId;
    public final StartimesFragment fragment;

    public StartimesFragmentObserver(StartimesFragment fragment, int caseId) {
        this.caseId = caseId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0: {
                Boolean expired = (Boolean) obj;
                StartimesFragment fragment = this.fragment;
                fragment.handleSessionExpired((ConstraintLayout) fragment.binding.container, expired.booleanValue());
                return;
            }
            case 1: {
                Boolean loading = (Boolean) obj;
                StartimesFragment fragment = this.fragment;
                // StartimesClickListener reads this flag before sending verify or pay.
                fragment.loaded = loading.booleanValue();
                fragment.setLoading(loading, (ProgressBar) ((CallbackHolder) fragment.binding.progress).target);
                return;
            }
            case 2: {
                Response response = (Response) obj;
                StartimesFragment fragment = this.fragment;
                try {
                    // The message must be a JSON object string. Otherwise JSONException is thrown,
                    // the rest of the block is skipped, and initId is not stored.
                    JSONObject json = new JSONObject(response.getResponseMessage());
                    // A missing responseMessage field shows an empty text instead of failing.
                    String message = json.has("responseMessage") ? json.getString("responseMessage") : "";
                    if (json.has("cardType")) {
                        json.getString("cardType");
                    }
                    // This runs before initId is stored, so the bouquet data is rebuilt on each
                    // successful verify.
                    fragment.collectBundleNames();
                    String initId = response.getInitId();
                    fragment.requestParams.put("initId", initId);
                    fragment.binding.resultText.setText(message);
                } catch (JSONException unused) {
                    // The card is hidden after this toast, as for a failed verify.
                    fragment.showToast(fragment.requireContext(), "Invalid response from Startimes.");
                    ((CardView) fragment.binding.card).setVisibility(View.GONE);
                    return;
                }
                ((CardView) fragment.binding.card).setVisibility(View.VISIBLE);
                return;
            }
            case 3: {
                Response response = (Response) obj;
                StartimesFragment fragment = this.fragment;
                String initId = response.getInitId();
                HashMap params = fragment.requestParams;
                params.put("initId", initId);
                params.put("confirmationMessage", response.getResponseMessage());
                // requireView throws when the view is gone, so this handler needs the fragment's
                // view to exist.
                Navigation.findNavController(fragment.requireView()).navigate(new BillPaymentAction(params));
                return;
            }
            default: {
                CoreError error = (CoreError) obj;
                StartimesFragment fragment = this.fragment;
                // A null error is ignored. A VERIFY error also hides the result card; any other
                // non-null error only shows its message.
                if (error != null) {
                    if (error.getAction().equals("VERIFY")) {
                        ((CardView) fragment.binding.card).setVisibility(View.GONE);
                    }
                    fragment.showToast(fragment.requireContext(), error.getErrorMessage());
                    return;
                }
                return;
            }
        }
    }
}
