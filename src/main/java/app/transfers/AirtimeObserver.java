/*
 * Applies five kinds of observed values to the airtime screen, picked by the action code. The
 * kinds are the number offered for the numberCheck box, a session-expired flag, the busy flag with
 * its progress bar, the initiation Response that leads to confirmation, and an error shown as a
 * toast. The confirmation step receives the same requestParams map that AirtimeClickListener
 * fills.
 */
package app.transfers;

import android.text.Html;
import android.widget.CheckBox;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.core.model.Response;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AirtimeFragment;

import java.util.HashMap;
import java.util.Locale;
import androidx.navigation.Navigation;

public final class AirtimeObserver implements Observer {
    public final int action;
    public final AirtimeFragment AirtimeFragment;

    public AirtimeObserver(AirtimeFragment AirtimeFragment, int i) {
        this.action = i;
        this.AirtimeFragment = AirtimeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.action;
        switch (i) {
            case 0:
                // Stored so that AirtimeClickListener checks this number when the box is ticked.
                this.AirtimeFragment.selectedNumber = (String) obj;
                Locale locale = Locale.ENGLISH;
                ((CheckBox) this.AirtimeFragment.binding.numberCheck).setText(Html.fromHtml(this.AirtimeFragment.getString(2132017528) + ": <b>" + this.AirtimeFragment.selectedNumber + "</b>?", 0));
                return;
            case 1:
                this.AirtimeFragment.handleSessionExpired((ConstraintLayout) this.AirtimeFragment.binding.container, ((Boolean) obj).booleanValue());
                return;
            case 2:
                AirtimeFragment airtimeFragment = this.AirtimeFragment;
                airtimeFragment.busy = (Boolean) obj;
                airtimeFragment.setLoading(airtimeFragment.busy, (ProgressBar) ((CallbackHolder) airtimeFragment.binding.progress).target);
                return;
            case 3:
                Response response = (Response) obj;
                HashMap requestParams = this.AirtimeFragment.requestParams;
                // These two keys join the recipient and amount already in the map, so the
                // confirmation arguments carry all four.
                requestParams.put("initId", response.getInitId());
                requestParams.put("confirmationMessage", response.getResponseMessage());
                Navigation.findNavController(this.AirtimeFragment.requireView()).navigate(new AirtimeToConfirmArgs(requestParams));
                return;
            default:
                // A null error is ignored, so clearing the error value shows no toast.
                CoreError coreError = (CoreError) obj;
                if (coreError != null) {
                    this.AirtimeFragment.showToast(this.AirtimeFragment.requireContext(), coreError.getErrorMessage());
                }
                return;
        }
    }
}
