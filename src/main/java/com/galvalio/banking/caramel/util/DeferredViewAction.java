/*
 * Runs one UI step, chosen by kind, against the fragment in target, on whatever thread or queue it
 * is posted to. Each refresh case casts target to its fragment type and reads that fragment's
 * binding when the step runs, not when the action is built. It then passes value to setRefreshing
 * on the binding's SwipeRefreshLayout. Home, messages and the statement screen call that layout
 * refreshLayout, and the others call it swipeRefresh. Every case returns after its one step, so
 * one instance never touches two screens.
 */
package com.galvalio.banking.caramel.util;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.ui.fragments.HomeFragment;
import com.galvalio.banking.caramel.ui.fragments.services.EventsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderTrackingFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrdersFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.MessagesFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.StatementFragment;

/**
 * Posted to a list screen's refresh layout when its loading state changes: shows or hides the
 * refresh indicator on that layout. Kind 4 is the merchants' Retry, which fetches the list again.
 * kind picks the screen, and target must be that screen's fragment. The view may be gone by the
 * time this runs, so a missing binding skips it.
 */
public final class DeferredViewAction implements Runnable {
    /**
     * Selects the switch branch: 2 to 10 are matched explicitly, and every other value, 11
     * included, falls to the statement branch.
     */
    public final int kind;
    /**
     * Held as Object and cast in run, so a fragment of the wrong type for kind throws
     * ClassCastException when the action runs, not when it is built.
     */
    public final Object target;
    /** Whether the refresh indicator should spin. */
    public final boolean value;

    /**
     * Sets value to false, so a refresh kind built this way stops the indicator; kind 4 never
     * reads value.
     */
    public DeferredViewAction(int kind, Object target) {
        this(kind, target, false);
    }

    public DeferredViewAction(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2: {
                HomeFragment fragment = (HomeFragment) this.target;
                // A null binding turns the step into a no-op, but target itself must not be null,
                // since its binding field is read.
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(this.value);
                }
                return;
            }
            case 3: {
                EventsFragment fragment = (EventsFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            // Unlike the other cases, there is no binding check and value is not used:
            // fetchProviders runs on the fragment whatever state its view is in.
            case 4:
                ((MerchantsFragment) this.target).fetchProviders();
                return;
            case 5: {
                ServiceCategoriesFragment fragment = (ServiceCategoriesFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            case 6: {
                CategoriesFragment fragment = (CategoriesFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            case 7: {
                OrderTrackingFragment fragment = (OrderTrackingFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            case 8: {
                OrdersFragment fragment = (OrdersFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            case 9: {
                ProductsFragment fragment = (ProductsFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            case 10: {
                MessagesFragment fragment = (MessagesFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(this.value);
                }
                return;
            }
            // Reached by any kind not listed above, so kinds 0, 1 and 12 upward also cast target
            // to StatementFragment.
            default: {
                // 11: the statement screen.
                StatementFragment fragment = (StatementFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.refreshLayout).setRefreshing(this.value);
                }
            }
        }
    }
}
