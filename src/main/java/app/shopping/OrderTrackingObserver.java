/*
 * Observes five LiveData streams of the order tracking screen, with the kind chosen at
 * construction. They carry a flag that can show the no-internet snackbar, a session-expired flag,
 * the tracking list, a request flag and an error. Each branch casts the value to its stream's type
 * and updates the fragment, so a kind paired with the wrong stream fails with ClassCastException.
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
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderTrackingFragment;

import java.util.Collections;
import java.util.List;

public final class OrderTrackingObserver implements Observer {
    public final int kind;
    public final OrderTrackingFragment fragment;

    public OrderTrackingObserver(OrderTrackingFragment orderTrackingFragment, int i) {
        this.kind = i;
        this.fragment = orderTrackingFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                OrderTrackingFragment orderTrackingFragment = this.fragment;
                // The value is forwarded to the view model before the snackbar check, so both true
                // and false are recorded.
                orderTrackingFragment.categoryViewModel.messageSource.setValue(bool);
                if (!bool) {
                    BaseFragment.showNoInternetSnackbar((LinearLayout) orderTrackingFragment.binding.content, new ViewRunnable(11, orderTrackingFragment));
                    return;
                }
                return;
            case 1:
                Boolean bool2 = (Boolean) obj;
                OrderTrackingFragment orderTrackingFragment2 = this.fragment;
                boolean booleanValue = bool2.booleanValue();
                // Reads binding.content directly, so this branch needs the binding to be present
                // when the value arrives.
                orderTrackingFragment2.handleSessionExpired((LinearLayout) orderTrackingFragment2.binding.content, booleanValue);
                return;
            case 2:
                List list = (List) obj;
                this.fragment.showTracking(list);
                return;
            case 3:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                OrderTrackingFragment orderTrackingFragment3 = this.fragment;
                // requestSent is updated even when the binding is gone; only the swipe-refresh
                // update depends on the binding.
                orderTrackingFragment3.requestSent = booleanValue2;
                ProductItemBinding productItemBinding = orderTrackingFragment3.binding;
                if (productItemBinding != null) {
                    ((SwipeRefreshLayout) productItemBinding.swipeRefresh).post(new DeferredViewAction(7, orderTrackingFragment3, booleanValue2));
                    return;
                }
                return;
            default:
                CoreError coreError = (CoreError) obj;
                OrderTrackingFragment orderTrackingFragment4 = this.fragment;
                // Ignored for a null error or a missing binding; otherwise the list is cleared
                // before the empty-state message is shown.
                if (coreError != null) {
                    if (orderTrackingFragment4.binding != null) {
                        orderTrackingFragment4.showTracking(Collections.emptyList());
                        orderTrackingFragment4.showEmptyMessage(R.drawable.ic_shopping, coreError.getErrorMessage());
                        return;
                    }
                }
                return;
        }
    }
}
