package timing;

/**
 * Stand-in for the transport runtime's Clock, as the newer release's Uploader takes its wall and
 * uptime clocks (the release on the class path differs).
 */
public interface CacheStore {
    long getTime();
}
