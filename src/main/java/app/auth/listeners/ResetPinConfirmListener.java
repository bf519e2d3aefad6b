/*
 * Positive-button handler shared by two dialogs; it switches on type and casts the host fragment
 * to match. Type 0 raises the ResetPinFragment's loading flag and submits a RESETPIN/INITIATE
 * request with the email and msisdn. Any other type fills the AddMoneyFragment's own requestParams
 * map and submits it unless that fragment reports itself busy.
 */
package app.auth.listeners;

import android.content.DialogInterface;

import app.base.BaseFragment;

import com.galvalio.banking.caramel.ui.fragments.auth.ResetPinFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.transfers.AddMoneyFragment;

import java.util.HashMap;

import auth.AuthViewModel;

public final class ResetPinConfirmListener implements DialogInterface.OnClickListener {
    public final int type;
    public final BaseFragment host;
    public final String msisdn;
    public final String email;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0 -> {
                // The cast throws ClassCastException if a type 0 listener was built with a host
                // other than a ResetPinFragment.
                AuthViewModel viewModel = ((ResetPinFragment) host).viewModel;
                viewModel.loading.setValue(Boolean.TRUE);
                HashMap<String, String> params = new HashMap<>();
                params.put("command", "RESETPIN");
                params.put("action", "INITIATE");
                params.put("email", email);
                params.put("msisdn", msisdn);
                viewModel.repository.submit(params);
            }
            default -> {
                AddMoneyFragment addMoneyFragment = (AddMoneyFragment) host;
                // The entries are written into the fragment's own map, so they stay there even
                // when busy blocks the submit.
                HashMap<String, String> params = addMoneyFragment.requestParams;
                params.put("mobileNumber", msisdn);
                params.put("amount", email);
                params.put("provider", "MTN");
                if (!addMoneyFragment.busy) {
                    addMoneyFragment.viewModel.submitRequest(params);
                }
            }
        }
    }

    public ResetPinConfirmListener(BaseFragment host, String msisdn, String email, int type) {
        this.type = type;
        this.host = host;
        this.msisdn = msisdn;
        this.email = email;
    }
}
