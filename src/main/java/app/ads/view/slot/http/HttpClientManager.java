/*
 * Wraps one shared OkHttp client for GET and POST calls. Synchronous calls block the calling
 * thread and always return an HttpResult, whose code stays 0 and body null when the call throws.
 * The asynchronous GET reports through a ResponseCallback on OkHttp's thread, with code -1 on
 * failure. Query maps are turned into URL text by targetPath.
 */
package app.ads.view.slot.http;

import java.io.IOException;
import java.net.Proxy;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.ads.view.slot.Logger2;
import app.ads.view.slot.net.HttpConfig;
import app.text.text.slot.slot.StringTable;
import app.text.text.slot.slot.TemplateEngine;

public class HttpClientManager {

    public HttpConfig targetPath;
    public OkHttpClient mode;
    public static volatile HttpClientManager signature;
    /**
     * Code given to callbacks for a failed asynchronous call.
     */
    public static int cacheFile = -1;

    public HttpClientManager() {
        // Timeouts come from HttpConfig in seconds, and the client bypasses any proxy. If building
        // throws, the exception is swallowed and mode stays null.
        try {
            targetPath = new HttpConfig();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(targetPath.mode, TimeUnit.SECONDS);
            builder.readTimeout(targetPath.cacheFile, TimeUnit.SECONDS);
            builder.writeTimeout(targetPath.getTemplateName, TimeUnit.SECONDS);
            builder.proxy(Proxy.NO_PROXY);
            mode = builder.build();
        } catch (Exception ignored) {}
    }

    public static ReentrantLock lastSyncTime = new ReentrantLock();

    // Lazily creates the shared instance.
    public static HttpClientManager getInstance() {
        // Double-checked creation: the volatile field lets later calls skip the lock, and the
        // second check under the lock stops two threads from each building a client.
        if (signature == null) {
            lastSyncTime.lock();
            if (signature == null) {
                signature = new HttpClientManager();
            }
            lastSyncTime.unlock();
        }

        return signature;
    }

    public static String getTemplateName = "HttpClientManager";

    public static String getTag() {
        return getTemplateName;
    }

    /**
     * GET with no query parameters.
     */
    public HttpResult get(String url) {
        return signature(url, null);
    }

    public HttpResult post(String url, RequestBody content) {
        // The body's toString is logged together with the URL before sending.
        Logger2.getTemplateName(getTemplateName, TemplateEngine.mode(new byte[]{}, 44) + url + TemplateEngine.mode(new byte[]{}, 249) + content.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(content);
        Request request = builder.build();
        HttpResult HttpResponse = new HttpResult();
        try {
            // Runs on the calling thread; on Android a call from the main thread throws. Any
            // exception leaves code 0 and a null body.
            Response resp = mode.newCall(request).execute();
            HttpResponse.mode(resp.code());
            HttpResponse.getTemplateName(resp.message());
            HttpResponse.targetPath(resp.body().string());
        } catch (Exception e) {
            Logger2.mode(getTemplateName, e.getMessage());
        }
        return HttpResponse;
    }

    public HttpResult postForBytes(String url, RequestBody content) {
        Logger2.getTemplateName(getTemplateName, TemplateEngine.mode(new byte[]{}, 18) + url + StringTable.decode(new byte[]{}, 120) + content.toString());
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.post(content);
        Request request = builder.build();
        HttpResult HttpResponse = new HttpResult();
        try {
            Response resp = mode.newCall(request).execute();
            HttpResponse.mode(resp.code());
            HttpResponse.getTemplateName(resp.message());
            // Same as post, but keeps the raw body bytes instead of text.
            HttpResponse.cacheFile(resp.body().bytes());
        } catch (Exception e) {
            Logger2.mode(getTemplateName, e.getMessage());
        }
        return HttpResponse;
    }

    public HttpResult signature(String url, Map<String, String> queries) {
        Request.Builder builder = new Request.Builder();
        builder.url(targetPath(url, queries));
        builder.get();
        Request request = builder.build();
        HttpResult HttpResponse = new HttpResult();
        try {
            Response resp = mode.newCall(request).execute();
            HttpResponse.mode(resp.code());
            HttpResponse.getTemplateName(resp.message());
            HttpResponse.targetPath(resp.body().string());
        } catch (Exception e) {
            // Failures are only printed, so the result keeps its default values.
            e.printStackTrace();
        }
        return HttpResponse;
    }

    /**
     * postText and postBytes send a string or byte body with their own media types and read the
     * reply as text; sendBytes reads it as bytes.
     */
    public HttpResult postText(String url, String content) {
        return post(url, RequestBody.create(MediaType.parse(TemplateEngine.mode(new byte[]{}, 244)), content));
    }


    public HttpResult postBytes(String url, byte[] content) {
        return post(url, RequestBody.create(MediaType.parse(StringTable.decode(new byte[]{}, 53)), content));
    }


    public HttpResult sendBytes(String url, byte[] content) {
        return postForBytes(url, RequestBody.create(MediaType.parse(TemplateEngine.mode(new byte[]{}, 86)), content));
    }

    /**
     * Asynchronous GET tagged with requestTag, so the call can be found through OkHttp by that
     * tag. Errors while building the request, such as a malformed URL, are printed, and the
     * callback is then never called.
     */
    public void cacheFile(String url, Map<String, String> queries, final HttpCallbacks.ResponseCallback callback, String requestTag) {
        try {
            Request.Builder builder = new Request.Builder();
            builder.url(targetPath(url, queries));
            builder.tag(requestTag);
            builder.get();
            Request request = builder.build();
            final HttpResult HttpResponse = new HttpResult();
            this.mode.newCall(request)
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Logger2.getTemplateName(HttpClientManager.getTag(), StringTable.decode(new byte[]{}, 131) + e.toString());
                            // With a null callback the outcome is only logged.
                            if (callback != null) {
                                HttpResponse.mode(HttpClientManager.cacheFile);
                                HttpResponse.getTemplateName(e.getMessage());
                                callback.mode(HttpResponse);
                            }
                        }

                        @Override
                        public void onResponse(Call call, Response httpResp) throws IOException {
                            Logger2.getTemplateName(HttpClientManager.getTag(), StringTable.decode(new byte[]{}, 63) + httpResp.toString());
                            if (callback != null) {
                                HttpResponse.mode(httpResp.code());
                                HttpResponse.getTemplateName(httpResp.message());
                                // The response body is read on OkHttp's thread before the callback
                                // runs, so the callback receives the full text.
                                HttpResponse.targetPath(httpResp.body().string());
                                callback.mode(HttpResponse);
                            }
                        }

                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Appends the given query parameters to the URL.
    public final String targetPath(String url, Map<String, String> queries) {
        // Null queries return the URL unchanged, and an empty map also returns it unchanged.
        if (queries == null) {
            return url;
        }

        StringBuilder builder = new StringBuilder(url);

        boolean hasQuery = true;
        Iterator<Map.Entry<String, String>> it = queries.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> query = it.next();

            // The first entry gets the opening separator only when the URL lacks the given marker.
            // Every later entry, and every entry when the URL already has the marker, uses the
            // joining separator. Keys and values are appended without escaping.
            if (hasQuery && !url.contains(StringTable.decode(new byte[]{}, 242))) {
                builder.append(StringTable.decode(new byte[]{}, 134));
                builder.append(query.getKey());
                builder.append(TemplateEngine.mode(new byte[]{}, 45));
                builder.append(query.getValue());
                hasQuery = false;
                continue;
            }

            builder.append(TemplateEngine.mode(new byte[]{}, 96));
            builder.append(query.getKey());
            builder.append(TemplateEngine.mode(new byte[]{}, 59));
            builder.append(query.getValue());
        }

        return builder.toString();
    }

}
