package imaging;

import com.squareup.picasso.Target;

/**
 * Stand-in for Picasso's TargetAction (package-private): a load of a request into a Target under a
 * memory-cache key, which {@link ImageLoader#enqueue} runs.
 */
public final class LoadAction {
    public final ImageLoader loader;
    public final Target target;
    public final ImageRequest request;
    public final int policy;
    public final String key;
    public final boolean noFade;

    public LoadAction(ImageLoader loader, Target target, ImageRequest request, int policy, String key, boolean noFade) {
        this.loader = loader;
        this.target = target;
        this.request = request;
        this.policy = policy;
        this.key = key;
        this.noFade = noFade;
    }
}
