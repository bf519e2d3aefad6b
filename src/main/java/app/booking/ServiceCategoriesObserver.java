/*
 * A single Observer class serves four LiveData streams of a ServiceCategoriesFragment, with action
 * choosing how each value is read. Action 0 is connectivity, 1 is the item list, 2 is the
 * refreshing flag, and any other value is an error. Each branch updates state or views on the
 * fragment the observer was built for.
 */
package app.booking;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;

import java.util.Collections;
import java.util.List;

import com.galvalio.banking.caramel.util.DeferredViewAction;
import app.base.BaseFragment;
import app.viewmodel.MessageViewModel;
import com.galvalio.banking.caramel.util.ViewRunnable;
import ui.dialog.ProductItemBinding;

public final class ServiceCategoriesObserver implements Observer {
    public final int action;
    public final ServiceCategoriesFragment fragment;

    public ServiceCategoriesObserver(ServiceCategoriesFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        ServiceCategoriesFragment fragment;
        switch(this.action) {
            case 0:
                // The value is unboxed, so a null Boolean throws NullPointerException here, and
                // likewise in case 2.
                Boolean connected = (Boolean)value;
                fragment = this.fragment;
                MessageViewModel viewModel = fragment.viewModel;
                // The view model learns the state in both cases. The snackbar appears only when
                // not connected, with a ViewRunnable bound to the fragment passed as its action.
                viewModel.messageSource.setValue(connected);
                if (!connected) {
                    BaseFragment.showNoInternetSnackbar((LinearLayout)fragment.binding.content, new ViewRunnable(9, fragment));
                }
                break;
            case 1:
                List items = (List)value;
                this.fragment.showItems(items);
                break;
            case 2:
                boolean refreshing = (Boolean)value;
                fragment = this.fragment;
                // The flag is stored even when there is no binding; only the view update is
                // skipped.
                fragment.isRefreshing = refreshing;
                ProductItemBinding binding = fragment.binding;
                if (binding != null) {
                    // Posting to swipeRefresh runs the update after the current UI work, rather
                    // than inside the observer call.
                    DeferredViewAction deferredAction = new DeferredViewAction(5, fragment, refreshing);
                    ((SwipeRefreshLayout)binding.swipeRefresh).post(deferredAction);
                }
                break;
            default:
                CoreError error = (CoreError)value;
                fragment = this.fragment;
                // A null error and a missing binding are both ignored. Otherwise the list is
                // emptied before the empty state shows the error message.
                if (error != null) {
                    if (fragment.binding != null) {
                        fragment.showItems(Collections.emptyList());
                        fragment.showEmptyState(2131230962, error.getErrorMessage());
                    }
                }
        }

    }
}
