package rpc;

import android.os.Bundle;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

/**
 * Stand-in for the continuation of the Play services cloud-messaging Rpc (hidden) that turns a
 * messenger reply into the result: the reply's bundle, or IOException SERVICE_NOT_AVAILABLE when
 * the request failed.
 */
public final class ResultMapper implements Continuation<Bundle, Bundle> {
    public static final ResultMapper instance = new ResultMapper();

    @Override
    public Bundle then(Task<Bundle> task) throws IOException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
}
