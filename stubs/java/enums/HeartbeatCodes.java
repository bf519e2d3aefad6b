package enums;

import com.google.firebase.heartbeatinfo.HeartBeatInfo;

/**
 * Stand-in for the code of Firebase's HeartBeatInfo.HeartBeat under a heartbeat level as
 * app.core.KeysetStore counts it (1 NONE, 2 SDK, 3 GLOBAL, 4 COMBINED): the real enum's code.
 */
public final class HeartbeatCodes {
    private HeartbeatCodes() {
    }

    public static int code(int level) {
        return HeartBeatInfo.HeartBeat.values()[level - 1].getCode();
    }
}
