package app.util;

import android.view.View;

/**
 * Finds the views of an inflated layout by id, for the binding code that reads a layout view by
 * view.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The view with this id inside root, or null when the layout has none. */
    public static View findView(int id, View root) {
        return root.findViewById(id);
    }

    /** Same as findView. */
    public static View findChildById(int id, View root) {
        return findView(id, root);
    }
}
