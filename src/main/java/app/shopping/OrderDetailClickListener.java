/*
 * Handles clicks on the order detail screen by kind. Kind 0 opens order tracking for the displayed
 * order, passing its id in a Bundle under orderId. Any other kind navigates up.
 */
package app.shopping;

import android.os.Bundle;
import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderDetailFragment;

import java.util.HashMap;
import androidx.navigation.Navigation;
import androidx.navigation.NavController;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final OrderDetailFragment fragment;

    public OrderDetailClickListener(OrderDetailFragment orderDetailFragment, int i) {
        this.kind = i;
        this.fragment = orderDetailFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                OrderDetailFragment orderDetailFragment = this.fragment;
                NavController findNavController = Navigation.findNavController(orderDetailFragment.requireView());
                // Reads the id from the order the fragment currently holds, so the fragment's
                // order must be set before this click arrives.
                String orderId = orderDetailFragment.order.getOrderId();
                HashMap hashMap = new HashMap();
                // A null id throws IllegalArgumentException before any navigation; otherwise it
                // goes through the map into the Bundle under the same orderId key that
                // OrderTrackingFragmentArgs reads.
                if (orderId != null) {
                    hashMap.put("orderId", orderId);
                    Bundle bundle = new Bundle();
                    if (hashMap.containsKey("orderId")) {
                        bundle.putString("orderId", (String) hashMap.get("orderId"));
                    }
                    // Passing null NavOptions and extras uses the action's default navigation
                    // behavior.
                    findNavController.navigate(R.id.action_orderDetailFragment_to_orderTrackingFragment, bundle, null);
                    return;
                }
                throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
            default:
                // Navigate up
                Navigation.findNavController(this.fragment.requireView()).navigateUp();
                return;
        }
    }
}
