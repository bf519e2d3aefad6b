package analytics;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.f_2;

/**
 * Stand-in for the delayed hover action of appcompat's cascading menu popup (package-private in
 * appcompat), posted by CallbackHolder.onItemHoverEnter: it closes the menu shown after the hovered
 * one, then opens the hovered item's submenu when it has one.
 */
public final class DispatchRunnable implements Runnable {
    public final Object holder;
    public final f_2 nextMenu;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public DispatchRunnable(Object holder, f_2 nextMenu, MenuItem item, MenuBuilder menu, int kind) {
        this.holder = holder;
        this.nextMenu = nextMenu;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.nextMenu != null) {
            this.nextMenu.b.close(false);
        }
        if (this.item.isEnabled() && this.item.hasSubMenu()) {
            this.menu.performItemAction(this.item, 0);
        }
    }
}
