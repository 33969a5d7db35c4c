package app.ads.view.slot.http;

/**
 * The result of a request made through {@link HttpClientManager}: status code, status message and
 * the body, as text or as bytes.
 */
public class HttpResult {

    public int code;
    public String message;
    public String body;
    public byte[] bytes;

    public HttpResult() {
    }

    public void mode(int code) {
        this.code = code;
    }

    public void getTemplateName(String message) {
        this.message = message;
    }

    public void targetPath(String body) {
        this.body = body;
    }

    public void cacheFile(byte[] bytes) {
        this.bytes = bytes;
    }

    public String getBody() {
        return body;
    }
}
