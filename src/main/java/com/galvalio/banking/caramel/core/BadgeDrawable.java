/*
 * Draws a count badge, a filled circle with centred white bold text near the top-right of its
 * bounds, as one layer of a LayerDrawable. setBadgeCount is the entry point: it turns a count into
 * text, reuses the BadgeDrawable already in the layer with id ic_badge or makes a new one, hides
 * it when the count is zero, and puts it back into that layer. draw reads the text and visible
 * fields that setBadgeCount writes, so those two fields are the state passed between them.
 */
package com.galvalio.banking.caramel.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

import com.galvalio.banking.caramel.R;
import androidx.core.content.ContextCompat;

public final class BadgeDrawable extends Drawable {

    /**
     * setAlpha and setColorFilter apply to both paints, so the circle and the text fade or tint
     * together.
     */
    public final Paint circlePaint;
    public final Paint textPaint;
    /**
     * Reused by every draw call to measure the text, so drawing allocates no new Rect.
     */
    public final Rect textBounds = new Rect();
    public String text = "";
    /**
     * Starts false, so a badge draws nothing until setBadgeCount has run on it.
     */
    public boolean visible;
    public final Context context;

    public BadgeDrawable(Context context) {

        this.context = context;
        // The text size and the circle colour come from app resources.
        float textSize = context.getResources().getDimension(2131165289);

        circlePaint = new Paint();
        circlePaint.setColor(ContextCompat.getColor(context, 2131100452));
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);

    }

    /**
     * If the layer list holds nothing under ic_badge, the call only logs and changes nothing. If
     * it holds a drawable of another type, a new BadgeDrawable replaces it.
     */
    public static void setBadgeCount(Context context, LayerDrawable layerDrawable, long count) {

        String badgeText = String.valueOf(count);
        Drawable drawableItem = layerDrawable.findDrawableByLayerId(R.id.ic_badge);
        BadgeDrawable badgeDrawable;

        if (drawableItem instanceof BadgeDrawable) {
            badgeDrawable = (BadgeDrawable) drawableItem;
        } else {
            if (drawableItem == null) {
                Log.e("BadgeDrawable", "LayerDrawable does not contain R.id.ic_badge.");
                return;
            }

            badgeDrawable = new BadgeDrawable(context);
        }

        badgeDrawable.text = badgeText;
        // Example: count 0 gives text "0", so the badge is hidden; count 5 gives "5", which is
        // drawn.
        badgeDrawable.visible = !badgeText.equals("0");
        badgeDrawable.invalidateSelf();
        // Called before the layer is replaced so the change does not reach other drawables loaded
        // from the same resource.
        layerDrawable.mutate();
        layerDrawable.setDrawableByLayerId(R.id.ic_badge, badgeDrawable);

    }

    @Override
    public final void draw(Canvas canvas) {

        if (!this.visible) {
            return;
        }

        Rect bounds = this.getBounds();
        float width = (float) bounds.width();
        float height = (float) bounds.height();

        float density = 1.0F * context.getResources().getDisplayMetrics().density;
        float smallestDimen = Math.min(width, height);
        // Example: 48 by 48 bounds at density 2 give radius 12, centre x at right minus 16, centre
        // y at top plus 16, and a drawn radius of 20.
        float radius = smallestDimen / 4.0F;

        float cx = (float) bounds.right - radius;
        float padding = 2.0F * density;

        cx -= padding;
        float cy = (float) bounds.top + radius + padding;
        radius += 4.0F * density;

        canvas.drawCircle(cx, cy, radius, this.circlePaint);
        Paint paint = this.textPaint;
        String text = this.text;
        // The bounds are measured on the full text, even when "*" is drawn instead.
        paint.getTextBounds(text, 0, text.length(), this.textBounds);

        // Puts the baseline half the text height below the centre, so the text sits roughly
        // centred vertically.
        float textY = cy + (float) this.textBounds.height() / 2.0F;
        // Text longer than two characters is replaced, so 99 shows as "99" and 150 shows as "*".
        String finalText = this.text.length() > 2 ? "*" : this.text;
        canvas.drawText(finalText, cx, textY, paint);

    }

    @Override
    public final void setAlpha(int alpha) {
        this.circlePaint.setAlpha(alpha);
        this.textPaint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
        this.circlePaint.setColorFilter(cf);
        this.textPaint.setColorFilter(cf);
    }

    @Override
    public final int getOpacity() {
        return -3;
    }
}
