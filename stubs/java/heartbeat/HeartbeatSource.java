package heartbeat;

/**
 * Stand-in for Firebase's HeartBeatInfo as app.core.KeysetStore names the heartbeat source; the
 * source it reads is a {@link HeartbeatRecorder}, so this type has no member of its own.
 */
public interface HeartbeatSource {
}
