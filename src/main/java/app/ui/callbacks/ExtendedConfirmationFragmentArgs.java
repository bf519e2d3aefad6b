package app.ui.callbacks;

import java.util.HashMap;

/**
 * Arguments of the provider confirmation screen: "params", the request map of the payment being
 * confirmed. The map starts empty; ExtendedConfirmationFragment fills it from its arguments
 * bundle.
 */
public final class ExtendedConfirmationFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final HashMap getParams() {
        return (HashMap) this.arguments.get("params");
    }
}
