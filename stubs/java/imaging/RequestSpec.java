package imaging;

import android.net.Uri;

/**
 * Stand-in for Picasso's Request.Builder (RequestCreator keeps it private): what the request
 * loads, a URI or a resource id (0 for none).
 */
public final class RequestSpec {
    public final Uri uri;
    public final int resourceId;

    public RequestSpec(Uri uri, int resourceId) {
        this.uri = uri;
        this.resourceId = resourceId;
    }
}
