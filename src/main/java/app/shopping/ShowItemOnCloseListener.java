/*
 * Shows the held menu item again when the search view closes, whatever the kind. It returns false
 * so the SearchView still clears and collapses in its default way.
 */
package app.shopping;

import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;

public final class ShowItemOnCloseListener implements SearchView.OnCloseListener {
    public final int kind;
    public final MenuItem item;

    public ShowItemOnCloseListener(int i, MenuItem menuItem) {
        this.kind = i;
        this.item = menuItem;
    }

    @Override // androidx.appcompat.widget.SearchView.OnCloseListener
    public final boolean onClose() {
        switch (this.kind) {
            case 0:
                // Undoes the hiding done by HideItemClickListener and HideItemMenuClickListener
                // when search opens.
                this.item.setVisible(true);
                return false;
            default:
                this.item.setVisible(true);
                return false;
        }
    }
}
