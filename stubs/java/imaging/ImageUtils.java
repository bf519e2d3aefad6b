package imaging;

import android.os.Looper;

/**
 * Stand-in for Picasso's Utils (package-private): the main-thread check, the shared key builder
 * and the memory-cache key of a request.
 */
public final class ImageUtils {
    /** Shared by main-thread callers, which empty it after use. */
    public static final StringBuilder KEY_BUILDER = new StringBuilder();
    public static final StringBuilder keyBuilder = KEY_BUILDER;

    private ImageUtils() {
    }

    public static void checkMain() {
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Method call should happen from the main thread.");
        }
    }

    /**
     * Picasso's key of a plain request: the URI (or else the resource id) and a line break. These
     * requests have no size, rotation or transformation to add.
     */
    public static String createKey(ImageRequest request, StringBuilder builder) {
        if (request.uri != null) {
            builder.append(request.uri.toString());
        } else {
            builder.append(request.resourceId);
        }
        builder.append('\n');
        return builder.toString();
    }
}
