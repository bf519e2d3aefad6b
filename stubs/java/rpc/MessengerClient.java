package rpc;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.cloudmessaging.Rpc;

import messaging.ClientInfo;
import tasks.PendingTask;

/**
 * Stand-in for the Play services cloud-messaging Rpc as app.core.KeysetStore reaches into it (its
 * metadata and its request to the instance-id service are hidden): send hands the request to the
 * real Rpc.
 */
public final class MessengerClient {
    public final Context context;
    public final ClientInfo info;
    private final Rpc rpc;

    public MessengerClient(Context context) {
        this.context = context;
        this.info = new ClientInfo(context);
        this.rpc = new Rpc(context);
    }

    public PendingTask send(Bundle data) {
        return new PendingTask(this.rpc.send(data));
    }
}
