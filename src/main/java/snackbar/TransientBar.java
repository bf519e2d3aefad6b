package snackbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.snackbar.BaseTransientBottomBar;

/**
 * Snackbar under another name, with the fields the code reads and sets in the open: its view, its
 * duration, whether it has an action, the accessibility manager that sets its timeout, and the
 * callback its manager shows and dismisses it through. Showing and dismissing are Material's own.
 */
public class TransientBar extends BaseTransientBottomBar<TransientBar> {
    /** The theme attributes Snackbar checks to pick its content layout. */
    public static final int[] STYLE_ATTRS = {
            com.google.android.material.R.attr.snackbarButtonStyle,
            com.google.android.material.R.attr.snackbarTextViewStyle};

    public final ViewGroup view;
    public int duration;
    public boolean hasAction;
    public final AccessibilityManager accessibilityManager;
    public final ManagerCallback managerCallback = new ManagerCallback() {
        @Override
        public void show() {
            setDuration(duration);
            TransientBar.this.show();
        }

        @Override
        public void dismiss(int event) {
            dispatchDismiss(event);
        }
    };

    public TransientBar(Context context, ViewGroup parent, View content,
            com.google.android.material.snackbar.ContentViewCallback contentViewCallback) {
        super(context, parent, content, contentViewCallback);
        this.view = (ViewGroup) getView();
        this.accessibilityManager = (AccessibilityManager) parent.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // The manager that queued the bar (common.ExecutorHolder.getInstance()) hears when
        // Material has shown it and when it is gone, as SnackbarManager does.
        addCallback(new BaseCallback<TransientBar>() {
            @Override
            public void onShown(TransientBar bar) {
                common.ExecutorHolder.getInstance().onShown(managerCallback);
            }

            @Override
            public void onDismissed(TransientBar bar, int event) {
                common.ExecutorHolder.getInstance().onDismissed(managerCallback);
            }
        });
    }
}
