/*
 * Reacts to focus changes for the two end icon delegates, picking the behavior by kind.
 */
package app.textfield;

import android.view.View;

public final class FocusDispatcher implements View.OnFocusChangeListener {
    public final EndIconDelegate2 delegate;
    public final int kind;

    public FocusDispatcher(EndIconDelegate2 delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                EndIconDelegate endIconDelegate = (EndIconDelegate) this.delegate;
                // The focus argument is ignored; visibility is recomputed from focus and text
                // through shouldShowEndIcon.
                endIconDelegate.animateToState(endIconDelegate.shouldShowEndIcon());
                return;
            default:
                DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) this.delegate;
                // Focus makes the dropdown field editable; losing it also hides the dropdown and
                // clears skipNextToggle, which the touch listener otherwise leaves set after each
                // tap.
                dropdownEndIconDelegate.editable = hasFocus;
                dropdownEndIconDelegate.refreshEndIcon();
                if (!hasFocus) {
                    dropdownEndIconDelegate.setDropdownShown(false);
                    dropdownEndIconDelegate.skipNextToggle = false;
                    return;
                }
                return;
        }
    }
}
