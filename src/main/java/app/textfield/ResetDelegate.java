/*
 * Provides an end icon delegate whose setup, for kind 0, strips the icon button's click,
 * long-click and accessibility handling; other kinds set nothing up.
 */
package app.textfield;

import com.google.android.material.internal.CheckableImageButton;

import androidx.core.view.ViewCompat;

public final class ResetDelegate extends EndIconDelegate2 {
    public final int kind;

    public ResetDelegate(EndIconTextInputLayout endIconTextInputLayout, int kind) {
        super(endIconTextInputLayout);
        this.kind = kind;
    }

    @Override
    public void setUp() {
        switch (this.kind) {
            case 0:
                EndIconTextInputLayout layout = this.endIconLayout;
                layout.endIconClickListener = null;
                CheckableImageButton endIconButton = layout.endIconButton;
                endIconButton.setOnLongClickListener(null);
                // Passing null removes any custom accessibility delegate from the button.
                ViewCompat.setAccessibilityDelegate(endIconButton, null);
                return;
            default:
                return;
        }
    }
}
