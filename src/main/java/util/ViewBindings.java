package util;

import android.view.View;

/**
 * ViewBindings under another name where the code means view lookup: findChildViewById takes the
 * id first and hands the call to androidx.viewbinding.ViewBindings.
 */
public final class ViewBindings {
    private ViewBindings() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    }
}
