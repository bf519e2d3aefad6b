package app.textfield;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Stand-in for Material's package-private abstract EndIconDelegate, the base of the end-icon
 * delegates in this package (EndIconDelegate, DropdownEndIconDelegate, ResetDelegate). It holds
 * the owning layout, its TextInputLayout, context and end icon view; the hooks the delegates
 * override do nothing here, as in the library.
 */
public abstract class EndIconDelegate2 {
    public final TextInputLayout textInputLayout;
    public final EndIconTextInputLayout endIconLayout;
    public final Context context;
    public final CheckableImageButton endIconView;

    public EndIconDelegate2(EndIconTextInputLayout endIconLayout) {
        this.textInputLayout = endIconLayout.textInputLayout;
        this.endIconLayout = endIconLayout;
        this.context = endIconLayout.getContext();
        this.endIconView = endIconLayout.endIconButton;
    }

    /** Called when this delegate's end icon mode is set. */
    public void setUp() {
    }

    /** Called when this delegate's end icon mode is unset. */
    public void tearDown() {
    }

    public void initAnimators() {
    }

    public int getEndIconDrawableRes() {
        return 0;
    }

    public int getEndIconContentDescriptionRes() {
        return 0;
    }

    public int getIconRes() {
        return 0;
    }

    public int getContentDescriptionRes() {
        return 0;
    }

    public boolean isValidMode(int boxBackgroundMode) {
        return true;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isPopupShowing() {
        return false;
    }

    public View.OnClickListener getOnIconClickListener() {
        return null;
    }

    public View.OnClickListener getOnClickListener() {
        return null;
    }

    /** The focus listener set on the EditText. */
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return null;
    }

    public View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return null;
    }

    public MultiCallback getStateListener() {
        return null;
    }

    public void setEditText(EditText editText) {
    }

    public void onEditTextFocusChanged(boolean hasFocus) {
    }

    public void onBeforeTextChanged() {
    }

    public void onAfterTextChanged() {
    }

    public void scheduleStateUpdate() {
    }

    public void updateState() {
    }

    public void initAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
    }

    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    /**
     * Brings the end icon in line with the delegate: checked while its popup shows, activated while
     * it is editable, then redrawn.
     */
    public final void refreshEndIcon() {
        this.endIconView.setChecked(isPopupShowing());
        this.endIconView.setActivated(isEditable());
        this.endIconView.refreshDrawableState();
    }
}
