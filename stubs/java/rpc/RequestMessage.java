package rpc;

import android.os.Bundle;

/**
 * Stand-in for a request of the Play services cloud-messaging MessengerIpcClient (hidden): its id,
 * message code, data and kind (1 for a request that expects a reply).
 */
public final class RequestMessage {
    public final int id;
    public final int what;
    public final Bundle data;
    public final int kind;

    public RequestMessage(int id, int what, Bundle data, int kind) {
        this.id = id;
        this.what = what;
        this.data = data;
        this.kind = kind;
    }
}
