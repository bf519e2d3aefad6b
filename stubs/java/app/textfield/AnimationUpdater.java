package app.textfield;

import android.animation.ValueAnimator;

/**
 * Stand-in for the animator update lambdas of Material's clear-text end icon delegate: kind 0
 * fades the end icon, kind 1 scales it.
 */
public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final EndIconDelegate delegate;
    public final int kind;

    public AnimationUpdater(EndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (this.kind == 0) {
            this.delegate.endIconView.setAlpha(value);
        } else {
            this.delegate.endIconView.setScaleX(value);
            this.delegate.endIconView.setScaleY(value);
        }
    }
}
