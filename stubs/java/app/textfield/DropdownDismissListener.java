package app.textfield;

import android.widget.AutoCompleteTextView;

/**
 * Stand-in for the dismiss listener Material's dropdown end icon delegate sets on its
 * AutoCompleteTextView: a dismissal marks the popup state dirty, timestamps it and unchecks the
 * end icon.
 */
public final class DropdownDismissListener implements AutoCompleteTextView.OnDismissListener {
    public final DropdownEndIconDelegate delegate;

    public DropdownDismissListener(DropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDismiss() {
        this.delegate.skipNextToggle = true;
        this.delegate.lastTouchTime = System.currentTimeMillis();
        this.delegate.setDropdownShown(false);
    }
}
