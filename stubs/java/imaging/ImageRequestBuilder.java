package imaging;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Stand-in for the private state of Picasso's RequestCreator that BaseFragment reads: it makes the
 * real request with Picasso.load(String) (which rejects a blank path) and keeps what that request
 * loads beside it.
 */
public final class ImageRequestBuilder {
    public final RequestCreator creator;
    public final ImageLoader loader;
    public final RequestSpec spec;
    /** Set by fit(), which is not called on these requests. */
    public boolean deferred;
    /** The memory policy: 0 reads and writes the memory cache. */
    public int policy;

    public ImageRequestBuilder(Picasso picasso, String path) {
        this.creator = picasso.load(path);
        this.loader = new ImageLoader(picasso);
        this.spec = new RequestSpec(path == null ? null : Uri.parse(path), 0);
    }

    /** No placeholder is set on these requests. */
    public Drawable getPlaceholder() {
        return null;
    }

    public ImageRequest createRequest(long started) {
        return new ImageRequest(this, started);
    }
}
