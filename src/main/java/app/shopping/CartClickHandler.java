/*
 * Handles clicks on the cart screen according to the kind passed in: kind 0 navigates up. Any
 * other kind turns the fragment's selectedItems map into a service-fee command request and passes
 * it to the fragment's cartModel.
 */
package app.shopping;

import android.view.View;

import com.galvalio.banking.caramel.ui.fragments.shopping.CartFragment;

import java.util.HashMap;
import java.util.UUID;
import androidx.navigation.Navigation;

public final class CartClickHandler implements View.OnClickListener {
    public final int kind;
    public final CartFragment fragment;

    public CartClickHandler(CartFragment cartFragment, int i) {
        this.kind = i;
        this.fragment = cartFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Navigate up
                Navigation.findNavController(this.fragment.requireView()).navigateUp();
                return;
            default:
                CartFragment cartFragment = this.fragment;
                // Writes into the fragment's own map, so each click replaces the command and
                // request_id under those keys, and both stay in the map afterwards.
                HashMap hashMap = cartFragment.selectedItems;
                hashMap.put("command", "GETSERVICEFEES");
                // A fresh random UUID is generated on every click, so no two requests share an id.
                hashMap.put("request_id", UUID.randomUUID().toString());
                cartFragment.cartModel.execute(hashMap);
                return;
        }
    }
}
