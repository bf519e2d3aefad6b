package toolbox;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Body stream of an open {@link HttpURLConnection} (the reply body, or the error body for an error
 * status) that disconnects the connection when closed. Volley keeps its own such stream
 * package-private, so SslHurlStack uses this one.
 */
public class UrlConnectionInputStream extends FilterInputStream {
    private final HttpURLConnection connection;

    public UrlConnectionInputStream(HttpURLConnection connection) {
        super(bodyOf(connection));
        this.connection = connection;
    }

    private static InputStream bodyOf(HttpURLConnection connection) {
        try {
            return connection.getInputStream();
        } catch (IOException e) {
            return connection.getErrorStream();
        }
    }

    @Override
    public void close() throws IOException {
        super.close();
        connection.disconnect();
    }
}
