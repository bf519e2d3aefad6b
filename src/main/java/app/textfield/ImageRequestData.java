/*
 * Holds either image request data with exactly one of a bitmap or a source, or, through the third
 * constructor, a layout with two resource ids read from styled attributes.
 */
package app.textfield;

import android.graphics.Bitmap;
import android.util.SparseArray;

import androidx.appcompat.widget.TintTypedArray;

import java.util.Objects;

import okio.Source;

public final class ImageRequestData {
    public final int flags;
    public final int loadedFrom;
    public final Object bitmap;
    public final Object source;

    public ImageRequestData(Source source, int i) {
        this(null, Objects.requireNonNull(source, "source == null"), i, 0);
    }

    public ImageRequestData(Bitmap bitmap, Source source, int i, int i2) {
        // Having both or neither raises AssertionError, and a loadedFrom of 0 raises
        // NullPointerException.
        if ((bitmap != null) == (source != null)) {
            throw new AssertionError();
        }
        this.bitmap = bitmap;
        this.source = source;
        if (i == 0) {
            throw new NullPointerException("loadedFrom == null");
        }
        this.loadedFrom = i;
        this.flags = i2;
    }

    public ImageRequestData(EndIconTextInputLayout endIconTextInputLayout, TintTypedArray tintTypedArray) {
        // Here the fields are reused: bitmap holds a new SparseArray and source holds the layout,
        // and both ids default to 0 when attributes 28 and 52 are absent.
        this.bitmap = new SparseArray();
        this.source = endIconTextInputLayout;
        this.loadedFrom = tintTypedArray.getResourceId(28, 0);
        this.flags = tintTypedArray.getResourceId(52, 0);
    }
}
