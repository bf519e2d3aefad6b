package imaging;

import android.content.Context;
import android.os.Handler;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Picasso's Dispatcher (package-private): the parts a Picasso is built from, which
 * {@link ImageLoader} hands to the real Picasso.Builder (the builder makes the real dispatcher).
 */
public final class ImageEngine {
    public final Context context;
    public final ExecutorService service;
    public final Handler mainHandler;
    public final Downloader downloader;
    public final Cache cache;
    public final RequestCache stats;

    public ImageEngine(Context context, ExecutorService service, Handler mainHandler, Downloader downloader,
            Cache cache, RequestCache stats) {
        this.context = context;
        this.service = service;
        this.mainHandler = mainHandler;
        this.downloader = downloader;
        this.cache = cache;
        this.stats = stats;
    }
}
