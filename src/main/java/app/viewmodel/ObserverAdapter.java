/*
 * An Observer whose onChanged branches on kind. Kind 0 forwards changed, non-null values into a
 * DistinctLiveData. Kind 1 copies a CartData item count into a ProductDetailFragment's quantity
 * field. Kinds 2 and 3, and any other kind, pass the Boolean and the binding layout to
 * handleSessionExpired on a CompletedFragment, a FinancialServicesFragment or a PayBillFragment.
 * The target must have the type its kind expects, or the cast throws ClassCastException.
 */
package app.viewmodel;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductDetailFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.CompletedFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.FinancialServicesFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.payBill.PayBillFragment;

/**
 * Observer whose reaction to a new value is chosen by kind.
 */
public final class ObserverAdapter implements Observer {
    public final int kind;
    public final Object target;

    public ObserverAdapter(int i1, Object obj) {
        this.kind = i1;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                DistinctLiveData distinct = (DistinctLiveData) this.target;
                // Null values are never forwarded
                if (obj != null && !obj.equals(distinct.lastValue)) {
                    distinct.lastValue = obj;
                    distinct.setValue(obj);
                }
                return;
            case 1:
                CartData cartData = (CartData) obj;
                ProductDetailFragment productDetailFragment = (ProductDetailFragment) this.target;
                productDetailFragment.quantity = cartData.getItemsCount();
                return;
            case 2:
                // Unboxing a null Boolean here, or in the branches below, throws
                // NullPointerException.
                Boolean bool = (Boolean) obj;
                CompletedFragment completedFragment = (CompletedFragment) this.target;
                completedFragment.handleSessionExpired(completedFragment.binding.layout, bool.booleanValue());
                return;
            case 3:
                Boolean bool2 = (Boolean) obj;
                FinancialServicesFragment financialServicesFragment = (FinancialServicesFragment) this.target;
                financialServicesFragment.handleSessionExpired((ConstraintLayout) financialServicesFragment.binding.layout, bool2.booleanValue());
                return;
            // Every kind above 3, and any negative kind, ends up in this branch.
            default:
                Boolean bool3 = (Boolean) obj;
                PayBillFragment payBillFragment = (PayBillFragment) this.target;
                payBillFragment.handleSessionExpired((ConstraintLayout) payBillFragment.binding.layout, bool3.booleanValue());
                return;
        }
    }
}
