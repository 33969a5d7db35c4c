package app.ads.view.slot.net;

import android.util.Log;

import java.util.Map;

import AdStrings.ContentType;
import AdStrings.TextBody;

import app.ads.view.slot.task.TaskExecutor;
import app.ads.view.slot.MainThreadHandler;
import app.ads.view.slot.http.EventMessage;
import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.StringTable;

public class NativeAdManager {
    public NativeAdManager() {
        new SettingsProvider();
        init();
    }

    public EventMessage signature(String send, String paramStr) {
        ContentType postJson = ContentType.parse(StringTable.decode(new byte[]{}, 196));
        return send(send, TextBody.build(postJson, paramStr));
    }

    public EventMessage post(String send, String paramStr) {
        ContentType postJson = ContentType.parse(StringTable.decode(new byte[]{}, 20));
        return send(send, TextBody.build(postJson, paramStr));
    }

    public EventMessage get(String send) {
        return fetch(send, null);
    }

    public final EventMessage send(String url, TextBody postJson) {
        StringBuilder requestLog = new StringBuilder();
        requestLog.append(StringDecoder.decode(new byte[]{}, 176)).append(url).append(StringDecoder.decode(new byte[]{}, 71)).append(postJson.toString());
        Log.i(StringTable.decode(new byte[]{}, 65), requestLog.toString());
        return app.ads.view.slot.http.StringDecoder.lastSyncTime().post(url, postJson);
    }

    // Posts in the background, then hands the result to the callback on the main thread.
    public void enqueue(final String url, final String targetPath, final PendingItemList callback) {
        TaskExecutor.getInstance().post(new Runnable() {

            @Override
            public void run() {
                EventMessage HttpResponse = NativeAdManager.this.post(url, targetPath);
                MainThreadHandler.targetPath(new Runnable() {
                    @Override
                    public void run() {
                        PendingItemList pendingItemList = callback;
                        if (pendingItemList != null) {
                            pendingItemList.onResult(HttpResponse);
                        }
                    }
                });
            }
        });
    }

    public interface PendingItemList {
        void onResult(EventMessage response);
    }

    public EventMessage fetch(String send, Map<String, String> headers) {
        EventMessage response;
        try {
            response = app.ads.view.slot.http.StringDecoder.lastSyncTime().signature(send, headers);
        } catch (Exception e) {
            response = new EventMessage();
        }
        return response;
    }

    public final void init() {
        app.ads.view.slot.http.StringDecoder.lastSyncTime();
    }
}
