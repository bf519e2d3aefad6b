/*
 * Observes three LiveData streams of the order detail screen, with the kind chosen at
 * construction: the item list, a request flag and an error. Each branch casts the value to the
 * type of its stream, so a kind paired with the wrong stream throws ClassCastException.
 */
package app.shopping;

import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.R;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderDetailFragment;

import java.util.Collections;
import java.util.List;

public final class OrderDetailObserver implements Observer {
    public final int kind;
    public final OrderDetailFragment fragment;

    public OrderDetailObserver(OrderDetailFragment orderDetailFragment, int i) {
        this.kind = i;
        this.fragment = orderDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                List list = (List) obj;
                this.fragment.showItems(list);
                return;
            case 1:
                // Stores the flag on the fragment without touching any views.
                this.fragment.requestSent = ((Boolean) obj).booleanValue();
                return;
            default:
                CoreError coreError = (CoreError) obj;
                OrderDetailFragment orderDetailFragment = this.fragment;
                // A null error is ignored; otherwise the item list is cleared before the
                // empty-state message is shown, with no binding check on this screen.
                if (coreError != null) {
                    orderDetailFragment.showItems(Collections.emptyList());
                    orderDetailFragment.showEmptyMessage(R.drawable.ic_shopping, coreError.getErrorMessage());
                    return;
                }
                return;
        }
    }
}
