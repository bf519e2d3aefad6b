/*
 * Routes value-animator frames to one of three effects chosen by kind: the alpha of a dropdown end
 * icon, a redraw of a content view's parent, or a drawer's scrim color.
 */
package app.textfield;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.animation.AnimationUtils;

import alert.ViewContainer;
import app.core.CallbackHolder;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate; 0 and 1 have their own branches and every other
     * value takes the scrim branch, so target must be of the type that branch casts to.
     */
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public AnimatorUpdateDispatcher(CallbackHolder holder, View view) {
        this.kind = 1;
        this.target = holder;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                DropdownEndIconDelegate dropdownEndIconDelegate = (DropdownEndIconDelegate) this.target;
                // The animator must produce Float values, since each one is cast and used directly
                // as the icon's alpha.
                dropdownEndIconDelegate.endIconView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            // Target must be a CallbackHolder whose own target is a ViewContainer; its content
            // view's parent is invalidated on every frame.
            case 1:
                ((View) ((ViewContainer) ((CallbackHolder) this.target).target).contentView.getParent()).invalidate();
                return;
            default:
                float animatedFraction = valueAnimator.getAnimatedFraction();
                // The fixed color's alpha is interpolated down to 0 by the animation fraction; if
                // that alpha were 200, a fraction of 0.25 gives 150 and 1.0 gives a fully
                // transparent scrim.
                int scrimColor = ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(Color.alpha(-1728053248), 0, animatedFraction));
                ((DrawerLayout) this.target).setScrimColor(scrimColor);
                return;
        }
    }
}
