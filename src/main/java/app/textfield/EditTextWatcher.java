/*
 * Forwards text-change notifications to the owner's end icon delegate, looking the delegate up on
 * every call so that a replaced delegate receives the later changes.
 */
package app.textfield;

import android.text.Editable;

import com.google.android.material.internal.TextWatcherAdapter;

public final class EditTextWatcher extends TextWatcherAdapter {
    public final EndIconTextInputLayout owner;

    public EditTextWatcher(EndIconTextInputLayout endIconTextInputLayout) {
        this.owner = endIconTextInputLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.owner.getEndIconDelegate().onAfterTextChanged();
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i4) {
        this.owner.getEndIconDelegate().onBeforeTextChanged();
    }
}
