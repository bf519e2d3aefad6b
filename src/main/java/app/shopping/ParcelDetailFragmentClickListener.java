/*
 * Handles clicks on the parcel detail screen, with one listener per action type. Type 0 reads the
 * fragment's order id and navigates to the payment destination with that id in a Bundle. Any other
 * type moves back up one step. Both paths get the NavController through requireView, so the
 * fragment's view must exist at click time.
 */
package app.shopping;

import android.os.Bundle;
import android.view.View;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.ui.fragments.shopping.ParcelDetailFragment;

import java.util.HashMap;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

public final class ParcelDetailFragmentClickListener implements View.OnClickListener {
    // 0 opens the payment screen, anything else navigates up
    public final int actionType;
    /**
     * The order is read from this fragment when the click happens, so the id sent is the one the
     * fragment holds then.
     */
    public final ParcelDetailFragment fragment;

    public ParcelDetailFragmentClickListener(ParcelDetailFragment parcelDetailFragment, int i) {
        this.actionType = i;
        this.fragment = parcelDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionType;
        ParcelDetailFragment parcelDetailFragment = this.fragment;
        switch (i) {
            case 0:
                NavController findNavController = Navigation.findNavController(parcelDetailFragment.requireView());
                String orderId = parcelDetailFragment.order.getOrderId();
                HashMap hashMap = new HashMap();
                // A null id throws instead of navigating, the same non-null check the directions
                // constructors apply.
                if (orderId != null) {
                    hashMap.put("orderId", orderId);
                    Bundle bundle = new Bundle();
                    // Always true here, since the key was just put; the map only stages the value
                    // for the Bundle.
                    if (hashMap.containsKey("orderId")) {
                        bundle.putString("orderId", (String) hashMap.get("orderId"));
                    }
                    findNavController.navigate(R.id.action_parcelDetailFragment_to_paymentFragment, bundle, null);
                    return;
                }
                throw new IllegalArgumentException("Argument \"orderId\" is marked as non-null but was passed a null value.");
            default:
                // Any actionType other than 0 lands here, including negative values.
                Navigation.findNavController(parcelDetailFragment.requireView()).navigateUp();
                return;
        }
    }
}
