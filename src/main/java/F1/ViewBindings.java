package F1;

import android.view.View;

/**
 * ViewBindings under another name: findChildView is findChildViewById with the id first.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
