/*
 * Holds one page's text fields and details and turns them into a JSON string. The constructor
 * fills label, content, source and author, and setDetails fills url, title, summary and
 * pageNumber, so until setDetails is called those three strings are null and pageNumber is 0.
 * toJson puts all eight fields under keys produced by codec decode calls and stops at the first
 * failed put.
 */
package ad.mediation.agent.base;

import org.json.JSONException;
import org.json.JSONObject;

public class PageInfo {
    /**
     * These fields are public and mutable, so callers can change them after construction, and
     * toJson reads whatever values they hold at that moment.
     */
    public String label, content, source, author;
    public String url, title, summary;
    public int pageNumber;

    public PageInfo(String label, String content, String source, String author) {
        this.label = label;
        this.content = content;
        this.source = source;
        this.author = author;
    }

    /**
     * Sets all four details at once, and calling it again replaces every earlier value.
     */
    public void setDetails(String url, String title, String summary, int pageNumber) {
        this.url = url;
        this.title = title;
        this.summary = summary;
        this.pageNumber = pageNumber;
    }

    public String getContent() {
        return content;
    }

    // Serializes all fields; returns an empty string if any put fails.
    public String toJson() {
        JSONObject json = new JSONObject();
        // Each key is decoded right before its put, so a failed put skips decoding the keys that
        // follow.
        String pageNumberKey = ad.support.text.codec.core.StringCodec.decode(new byte[]{}, 221);
        try {
            json.put(pageNumberKey, pageNumber);
        } catch (JSONException e) {
            e.printStackTrace();
            // Returning here drops the partly built object, so callers never get a JSON string
            // with only some of the fields.
            return "";
        }
        String urlKey = ad.support.text.codec.core.AltStringCodec.decode(new byte[]{}, 204);
        try {
            json.put(urlKey, url);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String titleKey = ad.support.text.codec.core.AltStringCodec.decode(new byte[]{}, 214);
        try {
            json.put(titleKey, title);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String summaryKey = ad.support.text.codec.core.StringCodec.decode(new byte[]{}, 22);
        try {
            json.put(summaryKey, summary);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String labelKey = ad.support.text.codec.core.StringCodec.decode(new byte[]{}, 3);
        try {
            json.put(labelKey, label);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String contentKey = ad.support.text.codec.core.AltStringCodec.decode(new byte[]{}, 215);
        try {
            json.put(contentKey, content);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String sourceKey = ad.support.text.codec.core.AltStringCodec.decode(new byte[]{}, 157);
        try {
            json.put(sourceKey, source);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        String authorKey = ad.support.text.codec.core.StringCodec.decode(new byte[]{}, 119);
        try {
            json.put(authorKey, author);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        // Reached only when all eight puts succeed.
        return json.toString();
    }
}
