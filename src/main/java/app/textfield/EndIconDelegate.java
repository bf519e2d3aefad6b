/*
 * Shows and hides a clear-text end icon for a text field, using a scale-and-fade-in animation and
 * a fade-out animation. setUp builds these animators and must run before any state change, since
 * animateToState uses them without null checks. Focus changes and updateState then call
 * animateToState with whether the field or icon has focus and the field holds text. Clicking the
 * icon, through ClickDispatcher kind 0, empties the text and refreshes the icon.
 */
package app.textfield;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;

public final class EndIconDelegate extends EndIconDelegate2 {
    /**
     * Both durations come from the same theme attribute, falling back to 100 ms for fading and 150
     * ms for scaling.
     */
    public final int fadeDuration;
    public final TimeInterpolator fadeInterpolator;
    public ValueAnimator hideAnimator;
    public final int scaleDuration;
    public final TimeInterpolator scaleInterpolator;
    public AnimatorSet showAnimatorSet;
    public EditText editText;
    public final ClickDispatcher clickListener = new ClickDispatcher(0, this);
    public final FocusDispatcher focusListener = new FocusDispatcher(this, 0);

    public EndIconDelegate(EndIconTextInputLayout endIconTextInputLayout) {
        super(endIconTextInputLayout);
        this.fadeDuration = MotionUtils.resolveThemeDuration(endIconTextInputLayout.getContext(), 2130969449, 100);
        this.scaleDuration = MotionUtils.resolveThemeDuration(endIconTextInputLayout.getContext(), 2130969449, 150);
        this.fadeInterpolator = MotionUtils.resolveThemeInterpolator(endIconTextInputLayout.getContext(), 2130969458, AnimationUtils.LINEAR_INTERPOLATOR);
        this.scaleInterpolator = MotionUtils.resolveThemeInterpolator(endIconTextInputLayout.getContext(), 2130969456, AnimationUtils.LINEAR_OUT_SLOW_IN_INTERPOLATOR);
    }

    // When the layout already shows the requested state, the animation jumps straight to its end.
    public void animateToState(boolean show) {
        boolean alreadyInState;
        // Example: the icon is already visible and show is true, so the show animation starts and
        // is ended at once, snapping to its final values instead of playing.
        if ((this.endIconView.getVisibility() == View.VISIBLE) == show) {
            alreadyInState = true;
        } else {
            alreadyInState = false;
        }
        // A show request while the show set is running is ignored so it is not restarted; a hide
        // request always cancels the show set before fading out.
        if (show && !this.showAnimatorSet.isRunning()) {
            this.hideAnimator.cancel();
            this.showAnimatorSet.start();
            if (alreadyInState) {
                this.showAnimatorSet.end();
            }
        } else if (!show) {
            this.showAnimatorSet.cancel();
            this.hideAnimator.start();
            if (alreadyInState) {
                this.hideAnimator.end();
            }
        }
    }

    public boolean shouldShowEndIcon() {
        EditText editText = this.editText;
        // The icon is wanted only with focus on the field or on the icon itself and at least one
        // character typed; with no field attached it is hidden.
        return editText != null && (editText.hasFocus() || this.endIconView.hasFocus()) && this.editText.getText().length() > 0;
    }

    @Override
    public int getEndIconContentDescriptionRes() {
        return 2132017252;
    }

    @Override
    public int getEndIconDrawableRes() {
        return 2131231067;
    }

    @Override
    public View.OnFocusChangeListener getOnEditTextFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return this.focusListener;
    }

    @Override
    public View.OnClickListener getOnIconClickListener() {
        return this.clickListener;
    }

    @Override
    public void onEditTextFocusChanged(boolean hasFocus) {
        // Here the focus flag alone decides, without the text-length check that updateState
        // applies.
        if (this.endIconLayout.editText == null) {
            return;
        }
        animateToState(hasFocus);
    }

    @Override
    public void scheduleStateUpdate() {
        View view = this.editText;
        if (view != null) {
            // Posting runs the show animation later on the UI thread, after the current call
            // returns; with no field attached nothing is scheduled.
            view.post(() -> animateToState(true));
        }
    }

    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
        // Visibility is set directly from the current focus and text, without animation.
        this.textInputLayout.setEndIconVisible(shouldShowEndIcon());
    }

    @Override
    public void setUp() {
        // The show set scales from 0.8 to 1 while fading from 0 to 1, both played together; hiding
        // only fades from 1 to 0 with the fade interpolator and duration.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(0.8f, 1.0f);
        scaleAnimator.setInterpolator(this.scaleInterpolator);
        scaleAnimator.setDuration(this.scaleDuration);
        scaleAnimator.addUpdateListener(new AnimationUpdater(this, 1));
        ValueAnimator fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeInAnimator.setInterpolator(this.fadeInterpolator);
        fadeInAnimator.setDuration(this.fadeDuration);
        fadeInAnimator.addUpdateListener(new AnimationUpdater(this, 0));
        AnimatorSet animatorSet = new AnimatorSet();
        this.showAnimatorSet = animatorSet;
        animatorSet.playTogether(scaleAnimator, fadeInAnimator);
        this.showAnimatorSet.addListener(new ItemListener(this, 0));
        ValueAnimator fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        fadeOutAnimator.setInterpolator(this.fadeInterpolator);
        fadeOutAnimator.setDuration(this.fadeDuration);
        fadeOutAnimator.addUpdateListener(new AnimationUpdater(this, 0));
        this.hideAnimator = fadeOutAnimator;
        fadeOutAnimator.addListener(new ItemListener(this, 1));
    }

    @Override
    public void updateState() {
        if (this.endIconLayout.editText == null) {
            return;
        }
        animateToState(shouldShowEndIcon());
    }
}
