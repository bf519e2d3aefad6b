package viewlookup;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBindings under another name: findChildView is findChildViewById with the id first.
 */
public final class ViewLookup {
    private ViewLookup() {
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
