package tasks;

import android.util.Log;

import com.galvalio.banking.caramel.core.CaramelDatabaseHelper;

import common.ExecutorHolder;

/**
 * A cart job run on the cart repository's executor. Kind 2, the only kind used, removes the row of
 * productId from the cart and then reloads the cart, so the cart screen shows the remaining rows.
 */
public final class DispatchRunnable implements Runnable {
    public final int productId;
    public final int kind;
    public final ExecutorHolder repository;

    public DispatchRunnable(int productId, int kind, ExecutorHolder repository) {
        this.productId = productId;
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public final void run() {
        try {
            // A failed delete is only logged; the reload is then skipped.
            CaramelDatabaseHelper.removeFromCart(this.productId);
            this.repository.refreshCart();
        } catch (Exception e) {
            Log.e("CartRepository", "Error removing item from cart", e);
        }
    }
}
