/*
 * Observes five LiveData streams of the orders screen, with the kind chosen at construction. They
 * carry a flag that can show the no-internet snackbar, a session-expired flag, the order list, a
 * loaded flag and an error. Each branch casts the value to its stream's type and updates the
 * fragment, so a kind paired with the wrong stream fails with ClassCastException.
 */
package app.shopping;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base.BaseFragment;
import com.galvalio.banking.caramel.util.DeferredViewAction;
import ui.dialog.ProductItemBinding;
import com.galvalio.banking.caramel.util.ViewRunnable;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrdersFragment;

import java.util.Collections;
import java.util.List;

public final class OrdersObserver implements Observer {
    public final int kind;
    public final OrdersFragment fragment;

    public OrdersObserver(OrdersFragment ordersFragment, int i) {
        this.kind = i;
        this.fragment = ordersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                OrdersFragment ordersFragment = this.fragment;
                // Forwarded to the view model before the snackbar check, so both values are
                // recorded; only false shows the snackbar.
                ordersFragment.viewModel.messageSource.setValue(bool);
                if (!bool) {
                    BaseFragment.showNoInternetSnackbar((LinearLayout) ordersFragment.binding.content, new ViewRunnable(12, ordersFragment));
                    return;
                }
                return;
            case 1:
                Boolean bool2 = (Boolean) obj;
                OrdersFragment ordersFragment2 = this.fragment;
                boolean booleanValue = bool2.booleanValue();
                // Reads binding.content directly, so the binding must exist when this value
                // arrives.
                ordersFragment2.handleSessionExpired((LinearLayout) ordersFragment2.binding.content, booleanValue);
                return;
            case 2:
                List list = (List) obj;
                this.fragment.showOrders(list);
                return;
            case 3:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                OrdersFragment ordersFragment3 = this.fragment;
                // loaded is updated even when the binding is gone; only the posted swipe-refresh
                // update is skipped then.
                ordersFragment3.loaded = booleanValue2;
                ProductItemBinding productItemBinding = ordersFragment3.binding;
                if (productItemBinding != null) {
                    ((SwipeRefreshLayout) productItemBinding.swipeRefresh).post(new DeferredViewAction(8, ordersFragment3, booleanValue2));
                    return;
                }
                return;
            default:
                CoreError coreError = (CoreError) obj;
                OrdersFragment ordersFragment4 = this.fragment;
                // Ignored for a null error or a missing binding; otherwise the order list is
                // cleared first, then the empty-state message is shown.
                if (coreError != null) {
                    if (ordersFragment4.binding != null) {
                        ordersFragment4.showOrders(Collections.emptyList());
                        ordersFragment4.showEmptyMessage(R.drawable.ic_shopping, coreError.getErrorMessage());
                        return;
                    }
                }
                return;
        }
    }
}
