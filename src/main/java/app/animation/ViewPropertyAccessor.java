package app.animation;

import android.view.View;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * Maps kind to a View float property: 0 alpha, 1 scaleX, 2 scaleY, 3 rotation, 4 rotationX, and
 * any other value rotationY.
 */
public final class ViewPropertyAccessor extends FloatPropertyCompat {
    public final int kind;

    public ViewPropertyAccessor(int kind) {
        // The property name is never read here.
        super(null);
        this.kind = kind;
    }

    /**
     * setValue and getValue must use the same kind mapping. A target that is not a View throws
     * ClassCastException.
     */
    @Override
    public final void setValue(Object target, float value) {
        switch (kind) {
            case 0 -> ((View) target).setAlpha(value);
            case 1 -> ((View) target).setScaleX(value);
            case 2 -> ((View) target).setScaleY(value);
            case 3 -> ((View) target).setRotation(value);
            case 4 -> ((View) target).setRotationX(value);
            default -> ((View) target).setRotationY(value);
        }
    }

    @Override
    public final float getValue(Object target) {
        return switch (kind) {
            case 0 -> ((View) target).getAlpha();
            case 1 -> ((View) target).getScaleX();
            case 2 -> ((View) target).getScaleY();
            case 3 -> ((View) target).getRotation();
            case 4 -> ((View) target).getRotationX();
            default -> ((View) target).getRotationY();
        };
    }
}
