package AdStrings;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A text request body of a given content type, over okhttp's {@link RequestBody}; its
 * {@link #toString()} is the text sent.
 */
public final class TextBody extends RequestBody {

    public final RequestBody body;
    public final String content;

    private TextBody(RequestBody body, String content) {
        this.body = body;
        this.content = content;
    }

    public static TextBody build(ContentType type, String content) {
        return new TextBody(RequestBody.create(type != null ? type.mediaType : null, content), content);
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
