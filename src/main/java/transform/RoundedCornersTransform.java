package transform;

import com.squareup.picasso.Callback;

/**
 * Picasso callback handed with the category image request of the item list (the callers pass it
 * to {@code into(ImageView, Callback)}). The row needs no step after the load, so neither outcome
 * changes anything; {@code kind} keeps the code the caller passes.
 */
public final class RoundedCornersTransform implements Callback {
    public final int kind;

    public RoundedCornersTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
    }
}
