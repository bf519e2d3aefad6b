package app.ui.callbacks;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Arguments of the feedback screen: "isOrder", whether the feedback is about an order, and
 * "orderId", that order. Both are optional: the screen also opens without them, for general
 * feedback, and then isOrder is false and orderId null.
 */
public final class AddFeedBackFragmentArgs {
    public final HashMap arguments = new HashMap();

    public static AddFeedBackFragmentArgs fromBundle(Bundle bundle) {
        AddFeedBackFragmentArgs args = new AddFeedBackFragmentArgs();
        bundle.setClassLoader(AddFeedBackFragmentArgs.class.getClassLoader());
        args.arguments.put("isOrder", bundle.containsKey("isOrder") && bundle.getBoolean("isOrder"));
        args.arguments.put("orderId", bundle.containsKey("orderId") ? bundle.getString("orderId") : null);
        return args;
    }

    public final boolean getIsOrder() {
        return (Boolean) this.arguments.get("isOrder");
    }

    public final String getOrderId() {
        return (String) this.arguments.get("orderId");
    }
}
