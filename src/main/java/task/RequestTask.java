package task;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.galvalio.banking.caramel.core.JsonRequest;
import com.galvalio.banking.caramel.core.RequestListener;
import com.galvalio.banking.caramel.core.ResultCallback;
import com.galvalio.banking.caramel.presenters.RequestSender;

import common.ExecutorHolder;

import org.json.JSONObject;

/**
 * Sends one request body to the backend. Run on the API client's executor, it queues a
 * JsonRequest (POST with the JSON body) on the client's Volley queue; Volley delivers the reply or
 * the error on the main thread, where it goes to the callback as
 * {@code onResult(command, action or "", text, ok)}: the reply's JSON text with true, or the error
 * text with false. A reply 2100 (session ended) or 3100 (no session) from a RequestSender's request
 * first ends the app's session, so the screens that need one go back to sign-in.
 */
public final class RequestTask implements Runnable, RequestListener {
    public final ExecutorHolder client;
    public final JSONObject body;
    public final ResultCallback callback;
    /** Always 1 (send a JSON request) in the callers. */
    public final int kind;

    public RequestTask(ExecutorHolder client, JSONObject body, ResultCallback callback, int kind) {
        this.client = client;
        this.body = body;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The session id is sent as the bearer token as well as in the body.
        JsonRequest request = new JsonRequest(Request.Method.DEPRECATED_GET_OR_POST, client.url, body,
                this, this, body.optString("session_id", ""));
        // Every command goes to the one URL, so Volley's URL-keyed cache must not answer for it, and
        // a command that changes state is sent once.
        request.setShouldCache(false);
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        client.requestQueue.add(request);
    }

    @Override
    public final void onResponse(JSONObject response) {
        int code = response.optInt("responseCode");
        if ((code == 2100 || code == 3100) && client instanceof RequestSender) {
            ((RequestSender) client).paramProvider.clearSession();
        }
        callback.onResult(body.optString("command", ""), body.optString("action", ""), response.toString(), true);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        String text = error.getMessage();
        if (text == null) {
            text = error.networkResponse != null
                    ? "Server error " + error.networkResponse.statusCode
                    : "Network error: " + error.getClass().getSimpleName();
        }
        callback.onResult(body.optString("command", ""), body.optString("action", ""), text, false);
    }
}
