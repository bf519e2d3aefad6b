/*
 * A single observer class serves several LiveData streams on the categories screen, and the kind
 * given to the constructor selects the stream. Each branch casts the emitted value to the type its
 * stream carries and updates the fragment. Pairing a kind with the wrong stream fails with a
 * ClassCastException.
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
import com.galvalio.banking.caramel.core.model.CartData;
import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;

import java.util.Collections;
import java.util.List;

public final class CategoriesObserver implements Observer {
    /**
     * 0 is a flag whose false value shows the no-internet snackbar, 1 the category list, 2 a flag
     * posted to the swipe-refresh view, 3 an error, and any other value cart data.
     */
    public final int kind;
    public final CategoriesFragment fragment;

    public CategoriesObserver(CategoriesFragment categoriesFragment, int i) {
        this.kind = i;
        this.fragment = categoriesFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) obj;
                CategoriesFragment categoriesFragment = this.fragment;
                // The value reaches the view model's messageSource before the snackbar check, so
                // true and false are both recorded.
                categoriesFragment.viewModel.messageSource.setValue(bool);
                if (!bool) {
                    // Only a false value shows the snackbar, and its retry action wraps this
                    // fragment.
                    BaseFragment.showNoInternetSnackbar((LinearLayout) categoriesFragment.binding.content, new ViewRunnable(10, categoriesFragment));
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                this.fragment.showCategories(list);
                return;
            case 2:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                CategoriesFragment categoriesFragment2 = this.fragment;
                ProductItemBinding productItemBinding = categoriesFragment2.binding;
                if (productItemBinding != null) {
                    ((SwipeRefreshLayout) productItemBinding.swipeRefresh).post(new DeferredViewAction(6, categoriesFragment2, booleanValue));
                    return;
                }
                return;
            case 3:
                CoreError coreError = (CoreError) obj;
                CategoriesFragment categoriesFragment3 = this.fragment;
                // A null error is ignored; otherwise the list is cleared before the empty-state
                // message and icon are shown.
                if (coreError != null) {
                    if (categoriesFragment3.binding != null) {
                        categoriesFragment3.showCategories(Collections.emptyList());
                        categoriesFragment3.showEmptyMessage(R.drawable.ic_shopping, coreError.getErrorMessage());
                        return;
                    }
                }
                return;
            default:
                CartData cartData = (CartData) obj;
                CategoriesFragment categoriesFragment4 = this.fragment;
                // The cart item count is stored in lastRefreshTime, which onPrepareMenu reads for
                // the badge; invalidateMenu makes the activity prepare the menu again so the new
                // count appears.
                categoriesFragment4.lastRefreshTime = cartData.getItemsCount();
                categoriesFragment4.requireActivity().invalidateMenu();
                return;
        }
    }
}
