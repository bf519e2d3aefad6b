package common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for the Picasso parts app.core.KeysetStore.buildImageLoader makes under one name:
 * kind 1 is the memory cache (the real LruCache sized for the context), which also serves as the
 * load-failure listener; kind 2 is the downloader (the real OkHttp3Downloader over the given
 * client).
 */
public final class LoggerTag implements Cache, Downloader, Picasso.Listener {
    public final int kind;
    private final LruCache cache;
    private final OkHttp3Downloader downloader;

    public LoggerTag(Context context, int kind) {
        this.kind = kind;
        this.cache = new LruCache(context);
        this.downloader = null;
    }

    public LoggerTag(int kind, OkHttpClient client) {
        this.kind = kind;
        this.cache = null;
        this.downloader = new OkHttp3Downloader(client);
    }

    @Override
    public Bitmap get(String key) {
        return this.cache.get(key);
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        this.cache.set(key, bitmap);
    }

    @Override
    public int size() {
        return this.cache.size();
    }

    @Override
    public int maxSize() {
        return this.cache.maxSize();
    }

    @Override
    public void clear() {
        this.cache.clear();
    }

    @Override
    public void clearKeyUri(String keyPrefix) {
        this.cache.clearKeyUri(keyPrefix);
    }

    @Override
    public Response load(Request request) throws IOException {
        return this.downloader.load(request);
    }

    @Override
    public void shutdown() {
        this.downloader.shutdown();
    }

    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        Log.w("Picasso", "Failed to load " + uri, exception);
    }
}
