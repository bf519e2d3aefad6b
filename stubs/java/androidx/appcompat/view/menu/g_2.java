package androidx.appcompat.view.menu;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for appcompat's cascading menu popup (androidx.appcompat.view.menu.CascadingMenuPopup,
 * package-private), whose item hover listener is merged into app.core.CallbackHolder and whose
 * detach cleanup is merged into app.textfield.AttachStateListener: the handler that runs delayed
 * submenu actions (g), the menus shown, outermost first (i), the tree observer the popup listens on
 * (y) and its global layout listener (j).
 */
public final class g_2 {
    public final Handler g = new Handler(Looper.getMainLooper());
    public final List<f_2> i = new ArrayList<>();
    public ViewTreeObserver y;
    public ViewTreeObserver.OnGlobalLayoutListener j;
}
