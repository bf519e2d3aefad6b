package app.textfield;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Stand-in for the animator listeners of Material's clear-text end icon delegate: kind 0 shows
 * the end icon when the show animation starts, kind 1 hides it when the hide animation ends.
 */
public final class ItemListener extends AnimatorListenerAdapter {
    public final EndIconDelegate delegate;
    public final int kind;

    public ItemListener(EndIconDelegate delegate, int kind) {
        this.delegate = delegate;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (this.kind == 0) {
            this.delegate.textInputLayout.setEndIconVisible(true);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (this.kind == 1) {
            this.delegate.textInputLayout.setEndIconVisible(false);
        }
    }
}
