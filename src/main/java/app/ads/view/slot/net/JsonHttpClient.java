/*
 * Sends HTTP requests through the shared HttpClientManager. post and signature wrap a text payload
 * in a TextBody with a parsed content type and pass it to send, which logs the URL and body before
 * posting; get goes through fetch with no headers; enqueue runs post on the TaskExecutor and
 * delivers its result on the main thread. The constructor calls the manager's getInstance once,
 * before any request is made.
 */
package app.ads.view.slot.net;

import android.util.Log;

import java.util.Map;

import AdStrings.ContentType;
import AdStrings.TextBody;

import app.ads.view.slot.task.TaskExecutor;
import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.http.HttpResult;
import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.StringTable;

public class JsonHttpClient {
    public JsonHttpClient() {
        new HttpConfig();
        init();
    }

    /**
     * Differs from post only in the content-type string that is parsed.
     */
    public HttpResult signature(String send, String paramStr) {
        ContentType postJson = ContentType.parse(StringTable.decode(new byte[]{}, 196));
        return send(send, TextBody.build(postJson, paramStr));
    }

    public HttpResult post(String send, String paramStr) {
        ContentType postJson = ContentType.parse(StringTable.decode(new byte[]{}, 20));
        return send(send, TextBody.build(postJson, paramStr));
    }

    public HttpResult get(String send) {
        return fetch(send, null);
    }

    public final HttpResult send(String url, TextBody postJson) {
        StringBuilder requestLog = new StringBuilder();
        requestLog.append(StringDecoder.decode(new byte[]{}, 176)).append(url).append(StringDecoder.decode(new byte[]{}, 71)).append(postJson.toString());
        Log.i(StringTable.decode(new byte[]{}, 65), requestLog.toString());
        return app.ads.view.slot.http.HttpClientManager.getInstance().post(url, postJson);
    }

    // Posts in the background, then hands the result to the callback on the main thread.
    public void enqueue(final String url, final String targetPath, final ResultListener callback) {
        TaskExecutor.getInstance().post(new Runnable() {

            @Override
            public void run() {
                // Runs on the worker thread, so the blocking post stays off the main thread; only
                // the result crosses over.
                HttpResult HttpResponse = JsonHttpClient.this.post(url, targetPath);
                MainThreadHandler.targetPath(new Runnable() {
                    @Override
                    public void run() {
                        ResultListener pendingItemList = callback;
                        // A null callback is allowed: the request is still sent and its result is
                        // dropped.
                        if (pendingItemList != null) {
                            pendingItemList.onResult(HttpResponse);
                        }
                    }
                });
            }
        });
    }

    public interface ResultListener {
        void onResult(HttpResult response);
    }

    public HttpResult fetch(String send, Map<String, String> headers) {
        HttpResult response;
        try {
            response = app.ads.view.slot.http.HttpClientManager.getInstance().signature(send, headers);
        } catch (Exception e) {
            // Any exception from the manager becomes a freshly built HttpResult, so fetch reports
            // failure through its result rather than by throwing.
            response = new HttpResult();
        }
        return response;
    }

    public final void init() {
        app.ads.view.slot.http.HttpClientManager.getInstance();
    }
}
