/*
 * Hides the held menu item when the menu item this listener is set on is clicked, for every kind.
 * It returns true in every case to report the click as handled.
 */
package app.shopping;

import android.view.MenuItem;

public final class HideItemMenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final int kind;
    public final MenuItem item;

    public HideItemMenuClickListener(int i, MenuItem menuItem) {
        this.kind = i;
        this.item = menuItem;
    }

    @Override // android.view.MenuItem.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.kind) {
            case 0:
                // The item hidden is the one passed to the constructor, not the clicked item given
                // to this method.
                this.item.setVisible(false);
                return true;
            default:
                this.item.setVisible(false);
                return true;
        }
    }
}
