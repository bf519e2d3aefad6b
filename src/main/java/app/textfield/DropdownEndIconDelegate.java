/*
 * Drives a dropdown end icon for an AutoCompleteTextView. Taps, touches, focus changes and
 * accessibility events all lead to toggleDropdown, which flips popupShowing and then shows or
 * dismisses the real popup to match. An icon change is animated as a fade-out whose end refreshes
 * the icon and starts a fade-in. initAnimators must run before setEditText and setDropdownShown,
 * because it creates both animators and fetches the accessibility manager they use. skipNextToggle
 * and lastTouchTime together swallow a toggle that closely follows an accessibility-triggered one.
 */
package app.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

public final class DropdownEndIconDelegate extends EndIconDelegate2 {
    public AutoCompleteTextView dropdown;
    public AccessibilityManager accessibilityManager;
    public ValueAnimator fadeInAnim;
    public ValueAnimator fadeOutAnim;
    public final int fadeInDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator fadeInterpolator;
    public boolean editable;
    public long lastTouchTime;
    public boolean skipNextToggle;
    public boolean popupShowing;

    public final ClickDispatcher clickListener;
    public final FocusDispatcher focusChangeListener;
    public final MultiCallback stateListener;

    public DropdownEndIconDelegate(EndIconTextInputLayout endIconTextInputLayout) {
        super(endIconTextInputLayout);
        this.clickListener = new ClickDispatcher(1, this);
        this.focusChangeListener = new FocusDispatcher(this, 1);
        this.stateListener = new MultiCallback(0, this);
        // Starting at Long.MAX_VALUE makes now minus lastTouchTime negative until the first
        // accessibility toggle, so the 300 ms window in toggleDropdown never matches and no toggle
        // is skipped.
        this.lastTouchTime = Long.MAX_VALUE;
        // Durations come from the theme and fall back to 67 ms for fading in and 50 ms for fading
        // out; the interpolator falls back to linear.
        this.fadeInDuration = MotionUtils.resolveThemeDuration(endIconTextInputLayout.getContext(), 2130969449, 67);
        this.fadeOutDuration = MotionUtils.resolveThemeDuration(endIconTextInputLayout.getContext(), 2130969449, 50);
        this.fadeInterpolator = MotionUtils.resolveThemeInterpolator(endIconTextInputLayout.getContext(), 2130969458, AnimationUtils.LINEAR_INTERPOLATOR);
    }

    @Override
    public final void onAfterTextChanged() {
        // With touch exploration on, an editable field whose icon lacks focus has its popup closed
        // after each text change.
        if (this.accessibilityManager.isTouchExplorationEnabled() && isEditable(this.dropdown) && !this.endIconView.hasFocus()) {
            this.dropdown.dismissDropDown();
        }
        // Once the text change has been handled, the icon follows the popup's real state.
        this.dropdown.post(() -> {
            boolean showing = this.dropdown.isPopupShowing();
            setDropdownShown(showing);
            // This flag only matters if a toggle arrives within 300 ms of lastTouchTime, because
            // toggleDropdown clears it otherwise.
            this.skipNextToggle = showing;
        });
    }

    @Override
    public final int getContentDescriptionRes() {
        return 2132017317;
    }

    @Override
    public final int getIconRes() {
        return 2131231064;
    }

    @Override
    public final View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.focusChangeListener;
    }

    @Override
    public final View.OnClickListener getOnClickListener() {
        return this.clickListener;
    }

    @Override
    public final MultiCallback getStateListener() {
        return this.stateListener;
    }

    @Override
    public final boolean isValidMode(int i) {
        // Every mode except 0 is accepted.
        return i != 0;
    }

    @Override
    public final boolean isEditable() {
        return this.editable;
    }

    @Override
    public final boolean isPopupShowing() {
        return this.popupShowing;
    }

    @Override
    public final void setEditText(EditText editText) {
        // Any other EditText type, null included, is rejected before any listener is attached.
        if (!(editText instanceof AutoCompleteTextView)) {
            throw new RuntimeException("EditText needs to be an AutoCompleteTextView if an Exposed Dropdown Menu is being used.");
        }
        this.dropdown = (AutoCompleteTextView) editText;
        editText.setOnTouchListener(new TouchTapListener(this));
        this.dropdown.setOnDismissListener(new DropdownDismissListener(this));
        this.dropdown.setThreshold(0);
        this.textInputLayout.setErrorIconDrawable(null);
        if (!isEditable(editText) && this.accessibilityManager.isTouchExplorationEnabled()) {
            this.endIconView.setImportantForAccessibility(2);
        }
        this.textInputLayout.setEndIconVisible(true);
    }

    @Override
    public final void initAccessibilityNodeInfo(AccessibilityNodeInfoCompat info) {
        // Non-editable fields are announced with the Spinner class name, and any hint text shown
        // is removed from the node.
        if (!isEditable(this.dropdown)) {
            info.setClassName(Spinner.class.getName());
        }
        if (info.unwrap().isShowingHintText()) {
            info.unwrap().setHintText(null);
        }
    }

    @Override
    public final void onAccessibilityEvent(AccessibilityEvent event) {
        if (!this.accessibilityManager.isEnabled() || isEditable(this.dropdown)) {
            return;
        }
        boolean z = true;
        // Toggles for event type 1 in every case, or for types 32768 and 8 when popupShowing is
        // true but the real popup is not showing. For example, type 8 with popupShowing false
        // leaves z false and nothing happens.
        if (((event.getEventType() != 32768 && event.getEventType() != 8) || !this.popupShowing || this.dropdown.isPopupShowing()) && event.getEventType() != 1) {
            z = false;
        }
        if (z) {
            toggleDropdown();
            // Records the toggle and its time so that a toggleDropdown within the next 300 ms,
            // such as one from the ensuing click, is skipped once.
            this.skipNextToggle = true;
            this.lastTouchTime = System.currentTimeMillis();
        }
    }

    @Override
    public final void initAnimators() {
        // The fade-in runs from 0 to 1 and the fade-out from 1 to 0, and each frame of both goes
        // to an AnimatorUpdateDispatcher of kind 0.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        ofFloat.setInterpolator(this.fadeInterpolator);
        ofFloat.setDuration(this.fadeInDuration);
        ofFloat.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
        this.fadeInAnim = ofFloat;
        ValueAnimator ofFloat2 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat2.setInterpolator(this.fadeInterpolator);
        ofFloat2.setDuration(this.fadeOutDuration);
        ofFloat2.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
        this.fadeOutAnim = ofFloat2;
        // When the fade-out ends the icon is redrawn for its new state and fades back in.
        ofFloat2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                refreshEndIcon();
                DropdownEndIconDelegate.this.fadeInAnim.start();
            }
        });
        // The manager is fetched here, so setEditText, onAfterTextChanged and onAccessibilityEvent
        // depend on this method having run.
        this.accessibilityManager = (AccessibilityManager) this.context.getSystemService("accessibility");
    }

    @Override
    public final void tearDown() {
        // Before setEditText has run there are no listeners to clear, so nothing happens.
        if (this.dropdown != null) {
            this.dropdown.setOnTouchListener(null);
            this.dropdown.setOnDismissListener(null);
        }
    }

    public final void setDropdownShown(boolean flag) {
        // A repeated value is ignored. A change cancels any running fade-in and starts the
        // fade-out, whose end listener refreshes the icon and fades it back in.
        if (this.popupShowing != flag) {
            this.popupShowing = flag;
            this.fadeInAnim.cancel();
            this.fadeOutAnim.start();
        }
    }

    public final void toggleDropdown() {
        if (this.dropdown == null) {
            return;
        }
        // a toggle within 300 ms of an accessibility-triggered one is skipped once
        boolean z = false;
        // Worked example: a toggle 150 ms after lastTouchTime keeps skipNextToggle; at 400 ms, or
        // when the difference is negative, the flag is cleared first.
        long currentTimeMillis = System.currentTimeMillis() - this.lastTouchTime;
        if (currentTimeMillis >= 0 && currentTimeMillis <= 300) {
            z = true;
        }
        if (!z) {
            this.skipNextToggle = false;
        }
        if (!this.skipNextToggle) {
            // popupShowing is flipped first and the popup is then made to match: it is closed when
            // the flag is now false, otherwise the field takes focus before the list is shown.
            setDropdownShown(!this.popupShowing);
            if (!this.popupShowing) {
                this.dropdown.dismissDropDown();
            } else {
                this.dropdown.requestFocus();
                this.dropdown.showDropDown();
            }
        } else {
            this.skipNextToggle = false;
        }
    }

    /** A field is editable unless its input type is TYPE_NULL (0). */
    private static boolean isEditable(EditText editText) {
        return editText.getInputType() != 0;
    }
}
