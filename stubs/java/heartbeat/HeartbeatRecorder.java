package heartbeat;

import com.google.firebase.inject.Provider;

/**
 * Stand-in for Firebase's DefaultHeartBeatController (its storage provider is private): a
 * heartbeat source whose storage app.core.KeysetStore reads under the recorder's lock.
 */
public final class HeartbeatRecorder implements HeartbeatSource {
    public final Provider<HeartbeatPrefs> storageProvider;

    public HeartbeatRecorder(Provider<HeartbeatPrefs> storageProvider) {
        this.storageProvider = storageProvider;
    }
}
