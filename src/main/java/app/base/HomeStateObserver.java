/*
 * Routes LiveData changes into HomeFragment, with kind picking how each value is read and handled.
 * Kind 0 forwards a Boolean to the timeline view model and may show a snackbar. Kind 2 replaces
 * the shown items with a list. Kind 3 stores a loading flag and applies it to the refresh layout
 * later. Any other kind except 1 treats the value as an error that clears the list and shows a
 * message.
 */
package app.base;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.HomeFragment;

import java.util.Collections;
import java.util.List;

import com.galvalio.banking.caramel.util.DeferredViewAction;
import ui.dialog.ProductItemBinding;
import com.galvalio.banking.caramel.util.ViewRunnable;
import app.viewmodel.MessageViewModel;

public final class HomeStateObserver implements Observer {

    // Selects which HomeFragment state this observer handles
    public final int kind;

    public final HomeFragment fragment;

    public HomeStateObserver(HomeFragment homeFragment, int kind) {
        this.kind = kind;
        this.fragment = homeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Boolean bool = (Boolean) obj;
                HomeFragment homeFragment = this.fragment;
                MessageViewModel messageViewModel = homeFragment.timelineViewModel;
                // Calling getClass on a null Boolean throws, so a null value fails here before
                // anything is posted.
                bool.getClass();
                messageViewModel.messageSource.postValue(bool);
                if (!bool.booleanValue()) {
                    // The snackbar appears only for a false value, with a ViewRunnable built on
                    // the fragment.
                    BaseFragment.showNoInternetSnackbar((ConstraintLayout) homeFragment.binding.rootLayout, new ViewRunnable(6, homeFragment));
                }
                return;
            }
            case 1:
                return;
            case 2: {
                List list = (List) obj;
                this.fragment.setItems(list);
                return;
            }
            case 3: {
                boolean loading = ((Boolean) obj).booleanValue();
                HomeFragment homeFragment = this.fragment;
                // The flag is stored even when the binding is gone, so the fragment keeps the
                // latest value.
                homeFragment.loading = loading;
                ProductItemBinding binding = homeFragment.binding;
                if (binding != null) {
                    ((SwipeRefreshLayout) binding.refreshLayout).post(new DeferredViewAction(2, homeFragment, loading));
                    return;
                }
                return;
            }
            default: {
                CoreError coreError = (CoreError) obj;
                HomeFragment homeFragment = this.fragment;
                // A null error is ignored, and so is any error that arrives while the binding is
                // null.
                if (coreError != null) {
                    if (homeFragment.binding != null) {
                        homeFragment.setItems(Collections.emptyList());
                        homeFragment.showMessage(2131230962, coreError.getErrorMessage());
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
