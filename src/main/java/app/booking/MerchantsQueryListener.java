/*
 * Handles search submits from the merchants search box. A query of at least three characters after
 * trimming collapses the box, retitles the screen and requests providers. A shorter query shows a
 * toast instead.
 */
package app.booking;

import androidx.appcompat.widget.SearchView;

import com.galvalio.banking.caramel.ui.fragments.services.MerchantsFragment;

public final class MerchantsQueryListener implements SearchView.OnQueryTextListener {
    public final MerchantsMenuProvider owner;

    public MerchantsQueryListener(MerchantsMenuProvider owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        int length = query.trim().length();
        // Example: "  ab " trims to length 2 and gets the toast, while "cafe" passes.
        if (length > 2) {
            owner.fragment.searchView.onActionViewCollapsed();
            owner.fragment.updateTitle(query);
            MerchantsFragment fragment = owner.fragment;
            // Skipped while a fetch is running, though the title has already changed by then.
            if (!fragment.fetching) {
                fragment.sharedViewModel.sendCommand(fragment.serviceProvidersAction, query);
            }
        } else {
            MerchantsFragment fragment = owner.fragment;
            fragment.showToast(fragment.requireContext(), "Search Text must be at least 3 characters long.");
        }
        // true consumes the submit, so the SearchView takes no default action.
        return true;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        return false;
    }
}
