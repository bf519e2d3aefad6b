package bindings;

import android.view.View;

import app.core.CallbackHolder;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;

import ui.dialog.ProductItemBinding;

/**
 * View binding of the cart screen, filled field by field by CartFragment.
 */
public final class CartFragmentBinding {
    public Object root;
    /** The layout shown while the cart has rows. */
    public View cartContent;
    public ProductItemBinding emptyState;
    public CallbackHolder progressHolder;
    public CaramelRecyclerView recyclerView;
    /** The bar with the total and the checkout button. */
    public Object bottomBar;
    public Object cartTotalText;
}
