/*
 * Draws a shaped drawable with an optional rectangle cut out of it, the rectangle living in a
 * state object that drawables made from the same state share.
 */
package app.textfield;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import shape.ShapedDrawable;

public final class ClipShapeDrawable extends ShapedDrawable {
    public ClipShapeDrawableState state;
    public static final int defaultValue = 0;

    public ClipShapeDrawable(ClipShapeDrawableState clipShapeDrawableState) {
        super(clipShapeDrawableState);
        this.state = clipShapeDrawableState;
    }

    @Override
    public final void drawClipped(Canvas canvas) {
        // An empty rectangle means no cut-out; otherwise clipOutRect excludes it between save and
        // restore so the clip does not carry into later drawing on the canvas.
        if (this.state.clipRect.isEmpty()) {
            super.drawClipped(canvas);
            return;
        }
        canvas.save();
        canvas.clipOutRect(this.state.clipRect);
        super.drawClipped(canvas);
        canvas.restore();
    }

    @Override // android.graphics.drawable.Drawable
    public final Drawable mutate() {
        // The copied state keeps the same RectF object, so clip bounds set later still reach every
        // drawable sharing it.
        this.state = new ClipShapeDrawableState(this.state);
        return this;
    }

    public final void setClipBounds(float left, float top, float right, float bottom) {
        RectF rectF = this.state.clipRect;
        // A redraw is requested only when some edge actually changes.
        if (left != rectF.left || top != rectF.top || right != rectF.right || bottom != rectF.bottom) {
            rectF.set(left, top, right, bottom);
            invalidateSelf();
        }
    }
}
