package com.galvalio.banking.caramel.util;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galvalio.banking.caramel.ui.fragments.HomeFragment;
import com.galvalio.banking.caramel.ui.fragments.services.AppointmentFragment;
import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;
import com.galvalio.banking.caramel.ui.fragments.services.ServiceCategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.CategoriesFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrderTrackingFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.OrdersFragment;
import com.galvalio.banking.caramel.ui.fragments.shopping.ProductsFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.MessagesFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.StatementFragment;
import com.galvalio.banking.caramel.ui.fragments.wallet.WalletFragment;

/**
 * Work a screen hands to a view, the main thread or a handler, mostly the Retry of the
 * "No internet connection" bar, which fetches the screen's list again. kind picks the screen, and
 * target must be that screen's fragment.
 */
public final class ViewRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /** Used by kind 4 only: whether the refresh indicator should spin. */
    public final boolean value;

    public ViewRunnable(int kind, Object target) {
        this(kind, target, false);
    }

    public ViewRunnable(int kind, Object target, boolean value) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 4: {
                // Posted to the merchants' refresh layout; skipped once the view is gone.
                MerchantsFragment fragment = (MerchantsFragment) this.target;
                if (fragment.binding != null) {
                    ((SwipeRefreshLayout) fragment.binding.swipeRefresh).setRefreshing(this.value);
                }
                return;
            }
            case 6:
                ((HomeFragment) this.target).fetchTimeline();
                return;
            case 7: {
                // Books the appointment with the values proceedToBooking has just stored.
                AppointmentFragment fragment = (AppointmentFragment) this.target;
                fragment.viewModel.initiate(fragment.bookingParams);
                return;
            }
            case 9:
                ((ServiceCategoriesFragment) this.target).fetchCategories();
                return;
            case 10:
                ((CategoriesFragment) this.target).onRefresh();
                return;
            case 11:
                ((OrderTrackingFragment) this.target).requestTracking();
                return;
            case 12:
                ((OrdersFragment) this.target).loadOrders();
                return;
            case 13:
                ((ProductsFragment) this.target).fetchProducts();
                return;
            case 14:
                ((MessagesFragment) this.target).fetchMessages();
                return;
            case 15:
                ((StatementFragment) this.target).fetchStatements();
                return;
            default:
                // 16: ten seconds after the balance is shown, it is hidden again.
                ((WalletFragment) this.target).hideBalance();
        }
    }
}
