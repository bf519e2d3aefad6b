package callbacks;

import com.squareup.picasso.Callback;

/**
 * Picasso callback handed with the category image request of the home timeline. The row needs no
 * step after the load, so neither outcome changes anything; {@code kind} keeps the code the caller
 * passes.
 */
public final class ImageCallback implements Callback {
    public final int kind;

    public ImageCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(Exception e) {
    }
}
