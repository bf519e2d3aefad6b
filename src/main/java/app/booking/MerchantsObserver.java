/*
 * Feeds LiveData from the merchants view models into the merchants screen, with kind picking the
 * stream: a status flag, the merchant list, the fetching flag or an error. The fetching stream
 * sets fragment.fetching, which MerchantsQueryListener checks before it sends a new search.
 */
package app.booking;

import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.core.model.CoreError;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;
import app.base.BaseFragment;
import com.galvalio.banking.caramel.util.DeferredViewAction;
import com.galvalio.banking.caramel.util.ViewRunnable;

import java.util.Collections;
import java.util.List;

public final class MerchantsObserver implements Observer {
    public final int kind;
    public final MerchantsFragment fragment;

    public MerchantsObserver(MerchantsFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                Boolean loading = (Boolean) value;
                // Forwarded unchanged to the view model's messageSource before any view work.
                fragment.viewModel.messageSource.setValue(loading);
                // A false value also shows the no-internet snackbar on the content layout, handing
                // it a deferred action bound to this fragment.
                if (!loading) {
                    BaseFragment.showNoInternetSnackbar((LinearLayout) fragment.binding.content, new DeferredViewAction(4, fragment));
                }
                return;
            }
            case 1:
                fragment.updateList((List) value);
                return;
            case 2: {
                boolean loading = (Boolean) value;
                // Written before the binding check, so the search guard stays current even when
                // the view is gone.
                fragment.fetching = loading;
                // binding is null while the fragment has no view, and the refresh indicator is
                // then left alone. Otherwise the change is posted to run later on the swipe
                // layout's queue.
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).post(new ViewRunnable(4, fragment, loading));
                }
                return;
            }
            default: {
                CoreError error = (CoreError) value;
                if (error != null) {
                    if (fragment.binding != null) {
                        // An error empties the list first, so stale merchants do not show under
                        // the empty state.
                        fragment.updateList(Collections.emptyList());
                        fragment.showEmptyState(2131230962, error.getMessage());
                    }
                }
                return;
            }
        }
    }
}
