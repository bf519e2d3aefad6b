package app.textfield;

import android.widget.EditText;

/**
 * Stand-in for Material's package-private PasswordToggleEndIconDelegate, whose end icon click is
 * merged into app.textfield.ClickDispatcher (kind 2): the password field it toggles (editText) and
 * the end icon refresh it inherits.
 */
public class PasswordToggleDelegate extends EndIconDelegate2 {
    public EditText editText;

    public PasswordToggleDelegate(EndIconTextInputLayout endIconLayout) {
        super(endIconLayout);
    }

    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
    }
}
