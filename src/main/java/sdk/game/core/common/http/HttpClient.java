/*
 * Sends one HTTP request per call and never throws. A non-empty body makes it a POST; otherwise
 * the connection's default GET is used. The status code and the UTF-8 body come back as an
 * HttpResponse, or code -1 with an empty body on any I/O or runtime failure.
 */
package sdk.game.core.common.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Plain HTTP: a GET, or a POST when there is a body. */
public class HttpClient {
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds, so a stalled phase
     * ends in the -1 response after about ten seconds.
     */
    public static final int TIMEOUT_MS = 10000;

    public HttpResponse report(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (body != null && body.length() > 0) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            // For status 400 and above the body is in the error stream, which may be null; calling
            // getInputStream there would throw and turn the reply into -1.
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
            }
            return new HttpResponse(code, bytes.toString("UTF-8"));
        } catch (IOException | RuntimeException e) {
            return new HttpResponse(-1, "");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
