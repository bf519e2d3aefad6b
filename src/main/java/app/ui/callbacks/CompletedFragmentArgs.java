package app.ui.callbacks;

import java.util.HashMap;

/**
 * Arguments of the payment-done screen: "successMessage", the text the backend returned for the
 * payment. The map starts empty; CompletedFragment fills it from its arguments bundle.
 */
public final class CompletedFragmentArgs {
    public final HashMap arguments = new HashMap();

    public final String getSuccessMessage() {
        return (String) this.arguments.get("successMessage");
    }
}
