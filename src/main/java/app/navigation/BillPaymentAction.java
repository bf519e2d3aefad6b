package app.navigation;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.galvalio.banking.caramel.R;

import java.util.HashMap;

/**
 * Navigation from any bill screen to the PIN confirmation screen, once the biller has accepted
 * the payment: a global action carrying the payment's request map as "params".
 */
public final class BillPaymentAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    public BillPaymentAction(HashMap params) {
        if (params == null) {
            throw new IllegalArgumentException("Argument \"params\" is marked as non-null but was passed a null value.");
        }
        this.arguments.put("params", params);
    }

    public final HashMap getParams() {
        return (HashMap) this.arguments.get("params");
    }

    @Override
    public final int getActionId() {
        return R.id.action_global_confirmFragment;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("params", getParams());
        return bundle;
    }
}
