package appinit;

import com.google.firebase.FirebaseApp;

/**
 * Stand-in for FirebaseApp's internals that app.core.KeysetStore reads (its options and name
 * fields and its deleted check are private): built from a real FirebaseApp.
 */
public final class AppContext {
    /** The app's options, as far as they are read: the Firebase application id. */
    public static final class Options {
        public final String applicationId;

        public Options(String applicationId) {
            this.applicationId = applicationId;
        }
    }

    public final FirebaseApp app;
    public final Options options;
    public final String name;

    public AppContext(FirebaseApp app) {
        this.app = app;
        this.options = new Options(app.getOptions().getApplicationId());
        this.name = app.getName();
    }

    /** Throws IllegalStateException when the app has been deleted (FirebaseApp checks it). */
    public void ensureActive() {
        this.app.getName();
    }
}
