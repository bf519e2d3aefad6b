/*
 * A Volley request that sends an optional JSON object and expects a JSON object back. The body is
 * turned into a string once, at construction, and getBody encodes it as UTF-8 on each call.
 * getHeaders adds a JSON content type and a bearer authorization header. parseNetworkResponse
 * decodes the reply bytes and parses them into a JSONObject with a cache entry taken from the
 * headers. Volley then hands that object to deliverResponse, which passes it to the success
 * listener.
 */
package com.galvalio.banking.caramel.core;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyLog;

public final class JsonRequest extends Request<JSONObject> {
    public final Object lock = new Object();
    public final String body;
    public final RequestListener listener;
    public final String authToken;

    public JsonRequest(int method, String url, JSONObject jsonRequest, RequestListener listener,
                       RequestListener errorListener, String authToken) {
        super(method, url, errorListener);
        this.authToken = authToken;
        // Null when no JSON object is given, so getBody returns null and no body is sent.
        this.body = (jsonRequest == null) ? null : jsonRequest.toString();
        this.listener = listener;
    }

    @Override
    public final HashMap<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json");
        headers.put("authorization", "Bearer "+this.authToken);
        return headers;
    }

    @Override
    public final Response parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley's parseCharset falls back to
            // ISO-8859-1 when none is named.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset((Map) response.headers));
            JSONObject obj = new JSONObject(jsonString);
            Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
            return Response.success(obj, cache);

        } catch (UnsupportedEncodingException e) {
            // A decoding failure or a JSON parse failure becomes a ParseError, which Volley routes
            // to the error listener instead of deliverResponse.
            return Response.error(new ParseError(e));

        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    @Override
    public final byte[] getBody() {
        try {
            return body == null ? null : body.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", body, "utf-8");
            return null;
        }
    }

    /** Hands a parsed reply to the listener. */
    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
