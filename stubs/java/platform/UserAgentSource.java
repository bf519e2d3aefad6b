package platform;

import com.google.firebase.platforminfo.UserAgentPublisher;

/**
 * Stand-in for Firebase's UserAgentPublisher as app.core.KeysetStore names it: the user agent of
 * the real publisher it wraps.
 */
public final class UserAgentSource {
    public final UserAgentPublisher publisher;

    public UserAgentSource(UserAgentPublisher publisher) {
        this.publisher = publisher;
    }

    public String getUserAgent() {
        return this.publisher.getUserAgent();
    }
}
