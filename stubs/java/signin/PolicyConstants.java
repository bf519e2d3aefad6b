package signin;

/**
 * Stand-in for play-services-base's SignInOptions (not on the class path), of which
 * app.core.AccountRequest (the client-settings half) only uses the default, DEFAULT.
 */
public final class PolicyConstants {
    public static final PolicyConstants DEFAULT = new PolicyConstants();

    private PolicyConstants() {
    }
}
