package app.textfield;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import alert.ViewContainer;
import anim.AnimationHelper;
import app.core.CallbackHolder;
import colors.ColorMath;
import drawer.DrawerDefaults;

/**
 * kind 0 sets the dropdown end icon's alpha from the animated Float value. kind 1 invalidates the
 * parent of the owner's content view. Any other kind sets the drawer scrim.
 */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is not stored, and this constructor always uses kind 1.
     */
    public AnimatorUpdateDispatcher(CallbackHolder holder, View view) {
        this.kind = 1;
        this.target = holder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) this.target;
                dropdownEndIconDelegate.endIconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 1:
                ((View) ((ViewContainer) ((CallbackHolder) this.target).owner).contentView.getParent()).invalidate();
                return;
            default:
                // The scrim uses the animated fraction, not the animated value.
                float animatedFraction = valueAnimator.getAnimatedFraction();
                int scrimColor = ColorMath.mix(-1728053248, AnimationHelper.lerp(DrawerDefaults.SCRIM_START, animatedFraction, 0));
                ((DrawerLayout) this.target).setScrimColor(scrimColor);
                return;
        }
    }
}
