/*
 * Reacts to a view being attached to or detached from its window, choosing what to do by kind.
 * Kind 0 registers the layout's state listener with the accessibility manager for
 * touch-exploration changes on attach, wrapped in a Q.b_2, and removes a wrapper on detach. Kind 1
 * and every other kind drop a popup's global layout listener from its saved ViewTreeObserver when
 * the anchor view detaches, then unregister this listener. For kinds other than 0 the attach
 * callback does nothing.
 */
package app.textfield;

import android.view.View;
import android.view.ViewTreeObserver;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
    /**
     * Selects the branch in both callbacks and so fixes the type that target is cast to; kind and
     * target must be given as a matching pair.
     */
    public final int kind;
    public final Object target;

    public AttachStateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onAttachedCallback(View view) {
    }

    private final void onDetachedCallback(View view) {
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        switch (this.kind) {
            case 0:
                EndIconTextInputLayout endIconTextInputLayout = (EndIconTextInputLayout) this.target;
                if (endIconTextInputLayout.stateListener != null && endIconTextInputLayout.accessibilityManager != null) {
                    // Registration is skipped if the layout itself is not attached to a window at
                    // this point.
                    if (endIconTextInputLayout.isAttachedToWindow()) {
                        endIconTextInputLayout.accessibilityManager.addTouchExplorationStateChangeListener(new Q.b_2(endIconTextInputLayout.stateListener));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        switch (this.kind) {
            case 0:
                EndIconTextInputLayout endIconTextInputLayout = (EndIconTextInputLayout) this.target;
                if (endIconTextInputLayout.stateListener != null && endIconTextInputLayout.accessibilityManager != null) {
                    endIconTextInputLayout.accessibilityManager.removeTouchExplorationStateChangeListener(new Q.b_2(endIconTextInputLayout.stateListener));
                    return;
                }
                return;
            case 1:
                androidx.appcompat.view.menu.g_2 menuPopup = (androidx.appcompat.view.menu.g_2) this.target;
                ViewTreeObserver viewTreeObserver = menuPopup.y;
                if (viewTreeObserver != null) {
                    // A dead observer cannot remove listeners, so it is replaced by the view's
                    // current observer before the removal, and the replacement is stored.
                    if (!viewTreeObserver.isAlive()) {
                        menuPopup.y = view.getViewTreeObserver();
                    }
                    menuPopup.y.removeGlobalOnLayoutListener(menuPopup.j);
                }
                // The listener removes itself, so the cleanup runs once and later attach cycles of
                // this view do not repeat it.
                view.removeOnAttachStateChangeListener(this);
                return;
            default:
                androidx.appcompat.view.menu.D_2 popup = (androidx.appcompat.view.menu.D_2) this.target;
                ViewTreeObserver viewTreeObserver2 = popup.p;
                if (viewTreeObserver2 != null) {
                    if (!viewTreeObserver2.isAlive()) {
                        popup.p = view.getViewTreeObserver();
                    }
                    popup.p.removeGlobalOnLayoutListener(popup.j);
                }
                view.removeOnAttachStateChangeListener(this);
                return;
        }
    }
}
