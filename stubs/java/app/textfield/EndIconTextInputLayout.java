package app.textfield;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Stand-in for Material's package-private EndCompoundLayout: the part of a TextInputLayout that
 * holds the end icon, its delegate and the attached EditText.
 */
public class EndIconTextInputLayout extends LinearLayout {
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton endIconButton;
    public final EditTextWatcher editTextWatcher = new EditTextWatcher(this);
    public EditText editText;
    public View.OnClickListener endIconClickListener;
    public EndIconDelegate2 endIconDelegate;

    public EndIconTextInputLayout(TextInputLayout textInputLayout) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        this.endIconButton = new CheckableImageButton(getContext());
        addView(this.endIconButton);
    }

    public EndIconDelegate2 getEndIconDelegate() {
        return this.endIconDelegate;
    }

    public boolean isEndIconChecked() {
        return this.endIconButton.isChecked();
    }

    /** Hands the attached EditText the delegate's focus listener. */
    public void updateEndIconDelegate(EndIconDelegate2 delegate) {
        if (this.editText != null && delegate.getOnFocusChangeListener() != null) {
            this.editText.setOnFocusChangeListener(delegate.getOnFocusChangeListener());
        }
    }
}
