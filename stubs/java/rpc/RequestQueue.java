package rpc;

import android.content.Context;

import com.google.android.gms.cloudmessaging.Rpc;

import tasks.PendingTask;

/**
 * Stand-in for the Play services cloud-messaging MessengerIpcClient (hidden): one per process,
 * numbering its requests; enqueue hands a request's data to the real Rpc.
 */
public final class RequestQueue {
    private static RequestQueue instance;

    public final Context context;
    public int nextRequestId;
    private final Rpc rpc;

    private RequestQueue(Context context) {
        this.context = context;
        this.rpc = new Rpc(context);
    }

    public static synchronized RequestQueue getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueue(context.getApplicationContext());
        }
        return instance;
    }

    public PendingTask enqueue(RequestMessage message) {
        return new PendingTask(this.rpc.send(message.data));
    }
}
