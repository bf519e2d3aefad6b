package views;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBindings under another name: findChildViewById with the id first.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
