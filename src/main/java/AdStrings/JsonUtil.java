package AdStrings;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A text request body of a given content type, over okhttp's {@link RequestBody}; its
 * {@link #toString()} is the text sent.
 */
public final class JsonUtil extends RequestBody {

    public final RequestBody body;
    public final String content;

    private JsonUtil(RequestBody body, String content) {
        this.body = body;
        this.content = content;
    }

    public static JsonUtil build(ContentType type, String content) {
        return new JsonUtil(RequestBody.create(type != null ? type.mediaType : null, content), content);
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    @Override
    public String toString() {
        return content;
    }
}
