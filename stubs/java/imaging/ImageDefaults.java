package imaging;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for Picasso's request transformer type as app.core.KeysetStore names it: a real
 * Picasso.RequestTransformer, with {@link #identity} doing what RequestTransformer.IDENTITY does
 * (the request is returned unchanged).
 */
public interface ImageDefaults extends Picasso.RequestTransformer {
    ImageDefaults identity = request -> request;
}
