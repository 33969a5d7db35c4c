/*
 * Mutable holder for one outgoing request: URL, body bytes, a timeout starting at 500, signature
 * and timestamp. Accessors cover all of these except the timestamp, which is reachable only
 * through its public field.
 */
package app.ads.view.slot.net;

import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.StringTable;

public class HttpRequest {
    public byte[] body;
    public int timeout = 500;
    public String signature = "";
    public String url = "";
    public long timestamp = 0L;

    public HttpRequest() {
    }

    @Override
    public String toString() {
        // The body is left out of this text, so logging a request prints its URL, timeout,
        // timestamp and signature but never its raw bytes.
        return StringDecoder.decode(new byte[]{}, 154) + this.url + '\'' + StringTable.decode(new byte[]{}, 30) + this.timeout + StringTable.decode(new byte[]{}, 10) + this.timestamp + StringTable.decode(new byte[]{}, 236) + this.signature + '\'' + '}';
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }


    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return signature;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
