package imaging;

import com.squareup.picasso.Cache;

/**
 * Stand-in for Picasso's Stats (package-private), which counts the hits and misses of a memory
 * cache. Picasso.Builder makes its own Stats, so this one only keeps the cache it reports on.
 */
public final class RequestCache {
    public final Cache cache;

    public RequestCache(Cache cache) {
        this.cache = cache;
    }
}
