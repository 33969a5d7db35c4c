package AdStrings;

import okhttp3.MediaType;

/**
 * A content type for request bodies, over okhttp's {@link MediaType}.
 */
public final class ContentType {

    public final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** Parses a content type such as "text/plain; charset=utf-8"; null parts stay unset. */
    public static ContentType parse(String value) {
        return new ContentType(MediaType.parse(value));
    }
}
