package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.squareup.picasso.Cache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

import transformations.Transformations;

/**
 * Stand-in for the Picasso internals the app reaches into (Picasso's constructor, memory-cache
 * check and enqueue are package-private): it wraps a real Picasso. Built from the parts of
 * app.core.KeysetStore.buildImageLoader it builds that Picasso through the real Picasso.Builder;
 * BaseFragment.loadAndShareImage wraps the app's Picasso.
 */
public final class ImageLoader {
    /** The main-thread handler (Picasso.HANDLER). */
    public static final Transformations handler = new Transformations(Looper.getMainLooper());

    public final Picasso picasso;
    /** The memory cache this Picasso was built with, or null when it is Picasso's own (private). */
    public final Cache cache;

    public ImageLoader(Picasso picasso) {
        this.picasso = picasso;
        this.cache = null;
    }

    public ImageLoader(Context context, ImageEngine engine, Picasso.Listener listener,
            Picasso.RequestTransformer requestTransformer, RequestCache stats, Bitmap.Config bitmapConfig) {
        Picasso.Builder builder = new Picasso.Builder(context)
                .downloader(engine.downloader)
                .memoryCache(engine.cache)
                .executor(engine.service)
                .requestTransformer(requestTransformer)
                .listener(listener);
        // The builder rejects a null config, while a null config here means Picasso's default.
        if (bitmapConfig != null) {
            builder.defaultBitmapConfig(bitmapConfig);
        }
        this.picasso = builder.build();
        this.cache = engine.cache;
    }

    public void cancelRequest(Target target) {
        this.picasso.cancelRequest(target);
    }

    /**
     * The memory-cache entry under key. Without a known cache this finds nothing, and the load
     * handed to {@link #enqueue} looks in Picasso's own cache first.
     */
    public Bitmap getCached(String key) {
        return this.cache != null ? this.cache.get(key) : null;
    }

    /**
     * Hands the load to the real request, which delivers to the action's target. Picasso holds a
     * Target only weakly, and the app's targets (the share helper) are referenced nowhere else, so
     * the target is held here until Picasso has delivered to it.
     */
    public void enqueue(LoadAction action) {
        action.request.builder.creator.into(new HeldTarget(action.target));
    }

    /** The targets whose load is under way. */
    private static final Set<HeldTarget> PENDING = new HashSet<>();

    /** Holds a target while its load is under way and passes Picasso's calls on to it. */
    private static final class HeldTarget implements Target {
        private final Target target;

        HeldTarget(Target target) {
            this.target = target;
            PENDING.add(this);
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            PENDING.remove(this);
            this.target.onBitmapLoaded(bitmap, from);
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            PENDING.remove(this);
            this.target.onBitmapFailed(e, errorDrawable);
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
            this.target.onPrepareLoad(placeHolderDrawable);
        }
    }
}
