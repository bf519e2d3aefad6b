/*
 * Handles clicks for HomeFragment in one of two modes chosen at construction by kind: resetting
 * the list's scroll position, or asking the fragment to fetch its timeline again.
 */
package app.base;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.galvalio.banking.caramel.core.CaramelRecyclerView;
import com.galvalio.banking.caramel.ui.fragments.HomeFragment;

public final class HomeClickListener implements android.view.View.OnClickListener {
    // 0 scrolls the timeline back to the top, any other value reloads it
    public final int kind;
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.kind) {
            case 0:
                CaramelRecyclerView recyclerView = (CaramelRecyclerView) fragment.binding.listView;
                // The layout manager is cast to LinearLayoutManager so scrollToPositionWithOffset
                // can be used. When no layout manager is attached, the click does nothing.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    return;
                }
                return;
            default:
                // Every kind other than 0 takes this branch.
                fragment.fetchTimeline();
                return;
        }
    }
}
