package app.ui.callbacks;

import java.util.HashMap;

/**
 * Arguments of the PIN confirmation screen: "params", the request map of the payment being
 * confirmed. The map starts empty; ConfirmationFragment fills it from its arguments bundle.
 */
public final class ConfirmationFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final HashMap getParams() {
        return (HashMap) this.arguments.get("params");
    }
}
