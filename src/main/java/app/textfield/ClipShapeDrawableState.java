/*
 * Holds a clip rectangle next to the shape state and builds ClipShapeDrawable instances from it.
 */
package app.textfield;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shape.ShapeModel;
import shape.ShapedDrawableState;

public final class ClipShapeDrawableState extends ShapedDrawableState {
    public final RectF clipRect;

    public ClipShapeDrawableState(ClipShapeDrawableState source) {
        super(source);
        // The rectangle is shared with the source state, not copied.
        this.clipRect = source.clipRect;
    }

    public ClipShapeDrawableState(ShapeModel shapeModel, RectF clipRect) {
        super(shapeModel);
        this.clipRect = clipRect;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final Drawable newDrawable() {
        // The new drawable uses this state object itself, so all drawables made from it share one
        // clip rectangle.
        ClipShapeDrawable clipShapeDrawable = new ClipShapeDrawable(this);
        clipShapeDrawable.invalidateSelf();
        return clipShapeDrawable;
    }
}
