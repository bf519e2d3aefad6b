/*
 * Hides the held menu item when the view this listener is attached to is clicked. Every kind does
 * the same thing.
 */
package app.shopping;

import android.view.MenuItem;
import android.view.View;

public final class HideItemClickListener implements View.OnClickListener {
    public final int kind;
    public final MenuItem item;

    public HideItemClickListener(int i, MenuItem menuItem) {
        this.kind = i;
        this.item = menuItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Only the visibility changes; the item stays in the menu and can be shown again
                // with setVisible(true).
                this.item.setVisible(false);
                return;
            default:
                this.item.setVisible(false);
                return;
        }
    }
}
