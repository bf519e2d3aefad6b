package installations;

/**
 * Stand-in for Firebase's InstallationTokenResult as app.core.KeysetStore reads it (its token
 * field): the auth token.
 */
public final class TokenResult {
    public final String token;

    public TokenResult(String token) {
        this.token = token;
    }
}
