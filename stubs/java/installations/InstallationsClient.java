package installations;

import com.google.android.gms.tasks.Task;
import com.google.firebase.installations.FirebaseInstallationsApi;

/**
 * Stand-in for Firebase's FirebaseInstallationsApi as app.core.KeysetStore calls it: the id and the
 * auth token (not forced to refresh) of the real installations API it wraps.
 */
public final class InstallationsClient {
    public final FirebaseInstallationsApi installations;

    public InstallationsClient(FirebaseInstallationsApi installations) {
        this.installations = installations;
    }

    public Task<TokenResult> getToken() {
        return this.installations.getToken(false).continueWith(Runnable::run,
                task -> new TokenResult(task.getResult().getToken()));
    }

    public Task<String> getId() {
        return this.installations.getId();
    }
}
