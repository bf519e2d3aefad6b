package F1;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * ViewBindings under another name: D is findChildViewById with the id first.
 */
public final class a_2 {
    private a_2() {
    }

    public static <T extends View> T D(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
