package continuations;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import rpc.ClientHelper;
import rpc.MessengerClient;

/**
 * Stand-in for the continuation of the Play services cloud-messaging Rpc (hidden) that follows a
 * reply of the instance-id service (kind 19): a reply that carries a messenger
 * ("google.messenger") means the request is to be sent again, and that second reply, unless it
 * carries a messenger too, is the result.
 */
public final class RpcCallback implements Continuation<Bundle, Task<Bundle>> {
    public final MessengerClient client;
    public final int kind;
    public final Bundle data;

    public RpcCallback(MessengerClient client, int kind, Bundle data) {
        this.client = client;
        this.kind = kind;
        this.data = data;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Task<Bundle> then(Task<Bundle> task) {
        if (!task.isSuccessful() || !hasMessenger(task.getResult())) {
            return task;
        }
        Task<Bundle> retry = this.client.send(this.data).task;
        return retry.onSuccessTask(ClientHelper.instance,
                bundle -> Tasks.forResult(hasMessenger(bundle) ? null : bundle));
    }

    private static boolean hasMessenger(Bundle bundle) {
        return bundle != null && bundle.containsKey("google.messenger");
    }
}
