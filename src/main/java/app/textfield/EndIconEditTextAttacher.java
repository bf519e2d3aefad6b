/*
 * Moves the owner's text watcher and end icon delegate onto whatever EditText a TextInputLayout
 * currently holds. attachTo does nothing when that field is already the owner's. Otherwise it
 * detaches the watcher from the old field, installs it on the new one, hands the new field to the
 * delegate and refreshes the delegate through updateEndIconDelegate.
 */
package app.textfield;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

public final class EndIconEditTextAttacher {
    public final EndIconTextInputLayout owner;

    public EndIconEditTextAttacher(EndIconTextInputLayout endIconTextInputLayout) {
        this.owner = endIconTextInputLayout;
    }

    public final void attachTo(TextInputLayout textInputLayout) {
        EndIconTextInputLayout endIconTextInputLayout = this.owner;
        if (endIconTextInputLayout.editText == textInputLayout.getEditText()) {
            return;
        }
        if (endIconTextInputLayout.editText != null) {
            endIconTextInputLayout.editText.removeTextChangedListener(endIconTextInputLayout.editTextWatcher);
            // The old field's focus listener is cleared only when it is the delegate's own, so any
            // other listener stays in place.
            if (endIconTextInputLayout.editText.getOnFocusChangeListener() == endIconTextInputLayout.getEndIconDelegate().getOnFocusChangeListener()) {
                endIconTextInputLayout.editText.setOnFocusChangeListener(null);
            }
        }
        endIconTextInputLayout.editText = textInputLayout.getEditText();
        EditText editText = endIconTextInputLayout.editText;
        if (editText != null) {
            editText.addTextChangedListener(endIconTextInputLayout.editTextWatcher);
        }
        endIconTextInputLayout.getEndIconDelegate().setEditText(endIconTextInputLayout.editText);
        endIconTextInputLayout.updateEndIconDelegate(endIconTextInputLayout.getEndIconDelegate());
    }
}
