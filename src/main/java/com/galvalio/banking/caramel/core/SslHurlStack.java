/*
 * A Volley HTTP stack built on HttpURLConnection. executeRequest merges the extra headers with the
 * request headers and opens a connection whose hostname check goes through the given certificate.
 * It then installs the optional socket factory and lets applyMethod set the verb and writeBody
 * send any body. Responses that carry no body are returned without a stream, and the connection is
 * closed; otherwise the connection stays open behind the returned stream. Method numbers follow
 * Volley's Request.Method constants.
 */
package com.galvalio.banking.caramel.core;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;
import toolbox.UrlConnectionInputStream;
import com.android.volley.Header;
import com.android.volley.Request;

public final class SslHurlStack extends BaseHttpStack {
    public final Certificate certificate;
    /**
     * May be null, in which case the connection keeps its default socket factory.
     */
    public final SSLSocketFactory sslSocketFactory;

    public SslHurlStack(SSLSocketFactory sslSocketFactory, Certificate certificate) {
        this.certificate = certificate;
        this.sslSocketFactory = sslSocketFactory;
    }

    /**
     * Opens {@link HttpURLConnection} for {@link URL} with correct certificate
     * for secure https connection.
     */
    public final HttpURLConnection openSecureConnection(URL url) throws IOException {
        // Requires an https URL; for any other scheme the connection is not an HttpsURLConnection
        // and the cast throws ClassCastException.
        HttpsURLConnection urlConnection = (HttpsURLConnection) openConnection(url);
        urlConnection.setHostnameVerifier(new CertificateHostnameVerifier(certificate));
        return urlConnection;
    }

    /**
     * Opens {@link HttpURLConnection} for {@link URL}.
     */
    public final HttpURLConnection openConnection(URL url) throws IOException {
        HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();

        urlConnection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());

        return urlConnection;
    }

    @Override
    public final HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        // Extra headers go in first, so a request header with the same exact key replaces them.
        final HashMap<String, String> map = new HashMap<>(additionalHeaders);
        map.putAll(request.getHeaders());

        URL url = new URL(request.getUrl());
        HttpURLConnection connection = openSecureConnection(url);
        int timeoutMs = request.getTimeoutMs();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        boolean https = "https".equals(url.getProtocol());

        // Must be set before the connection opens, which happens later in applyMethod or
        // getResponseCode.
        if (https && sslSocketFactory != null) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslSocketFactory);
        }

        boolean keepConnectionOpen = false;
        try {
            for (String headerName : map.keySet()) {
                // Headers go on before applyMethod, since writing a body opens the connection and
                // request properties can no longer be set after that.
                connection.setRequestProperty(headerName, map.get(headerName));
            }

            applyMethod(connection, request);

            // Sends the request if it has not gone yet; -1 means the reply was not valid HTTP.
            int responseCode = connection.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }

            // HEAD requests and 1xx, 204 and 304 responses carry no body
            if (request.getMethod() == 4 ||
                    (responseCode >= 100 && responseCode < 200) ||
                    responseCode == 204 ||
                    responseCode == 304) {

                // No stream and a length of -1; keepConnectionOpen is still false, so finally
                // disconnects.
                return new HttpResponse(responseCode, toHeaders(connection.getHeaderFields()), -1, null);
            }

            // Set just before returning, so finally leaves the connection open for the returned
            // stream to read from.
            keepConnectionOpen = true;
            return new HttpResponse(responseCode, toHeaders(connection.getHeaderFields()),
                    connection.getContentLength(), new UrlConnectionInputStream(connection));

        } finally {
            // Also runs when an exception leaves the try block, such as an IOException from
            // getResponseCode, so the connection is released.
            if (!keepConnectionOpen) {
                connection.disconnect();
            }
        }
    }

    public static void applyMethod(HttpURLConnection connection, Request<?> request)
            throws IOException, AuthFailureError {

        // -1 is Volley's deprecated GET-or-POST value, 0 is GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD,
        // 5 OPTIONS, 6 TRACE and 7 PATCH.
        switch (request.getMethod()) {
            case 5:
                connection.setRequestMethod("OPTIONS");
                break;
            case 0:
                connection.setRequestMethod("GET");
                break;
            case 3:
                connection.setRequestMethod("DELETE");
                break;
            case 1: {
                connection.setRequestMethod("POST");
                // getBody may throw AuthFailureError; a null body sends the POST with no body.
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    writeBody(connection, request, postBody);
                }
                break;
            }
            case 2: {
                connection.setRequestMethod("PUT");
                byte[] putBody = request.getBody();
                if (putBody != null) {
                    writeBody(connection, request, putBody);
                }
                break;
            }
            case -1: {
                // POST only when the request has a body
                byte[] postBody = ((JsonRequest) request).getBody();
                if (postBody != null) {
                    connection.setRequestMethod("POST");
                    writeBody(connection, request, postBody);
                }
                break;
            }
            case 7: {
                connection.setRequestMethod("PATCH");
                byte[] patchBody = request.getBody();
                if (patchBody != null) {
                    writeBody(connection, request, patchBody);
                }
                break;
            }
            case 4:
                connection.setRequestMethod("HEAD");
                break;
            case 6:
                connection.setRequestMethod("TRACE");
                break;
            default:
                throw new IllegalStateException("Unknown method type.");
        }
    }

    /**
     * Writes the request body to the connection, setting a JSON Content-Type
     * header when none is set yet.
     */
    public static void writeBody(HttpURLConnection connection, Request<?> request, byte[] body)
            throws IOException {

        connection.setDoOutput(true);

        // A JsonRequest already has Content-Type from its headers, so this default is added only
        // for requests that set none.
        if (!connection.getRequestProperties().containsKey("Content-Type")) {
            connection.setRequestProperty("Content-Type",
                    "application/json; charset=utf-8");
        }

        // getOutputStream opens the connection; closing the stream finishes the body.
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        out.write(body);
        out.close();
    }

    /**
     * Converts the response header map to a list of headers.
     */
    public static ArrayList<Header> toHeaders(Map<String, List<String>> responseHeaders) {

        ArrayList<Header> headers = new ArrayList<>(responseHeaders.size());

        Set<Map.Entry<String, List<String>>> eSet = responseHeaders.entrySet();
        for (Map.Entry<String, List<String>> e : eSet) {
            String headerKey = e.getKey();
            // HttpURLConnection reports the status line under a null key, which is skipped.
            if (headerKey != null) {
                // Each value becomes its own Header, so repeated headers such as Set-Cookie keep
                // every value.
                for (String headerValue : e.getValue()) {
                    headers.add(new Header(headerKey, headerValue));
                }
            }
        }
        return headers;
    }

}
