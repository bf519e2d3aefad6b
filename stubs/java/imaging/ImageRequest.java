package imaging;

import android.net.Uri;

/**
 * Stand-in for Picasso's Request as RequestCreator.createRequest makes it (private): what is
 * loaded, when the request started, and the request builder it came from.
 */
public final class ImageRequest {
    public final ImageRequestBuilder builder;
    public final Uri uri;
    public final int resourceId;
    public final long started;

    public ImageRequest(ImageRequestBuilder builder, long started) {
        this.builder = builder;
        this.uri = builder.spec.uri;
        this.resourceId = builder.spec.resourceId;
        this.started = started;
    }
}
