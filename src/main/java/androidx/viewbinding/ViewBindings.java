package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * ViewBindings of the viewbinding library (findChildViewById), which the generated bindings call.
 * The viewbinding AAR is not on the class path, so this holds the one method the code calls.
 */
public class ViewBindings {
    private ViewBindings() {
    }

    /**
     * Looks for the view with the given id among the children of rootView (and their
     * descendants), not rootView itself; null when rootView is no ViewGroup or none matches.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
