/*
 * Keeps unsent analytics events as JSON lines, in memory and in a file under the app's files
 * directory, and sends them to the host from SdkConfig. init loads the file and must run before
 * save can persist; save appends and rewrites the whole file. upload posts a snapshot in the
 * background and removes those lines only once request returns a body, so events saved meanwhile
 * stay. sendNow posts one event alone and falls back to save when there is no host or the request
 * fails. request is the shared HTTP step, also used by SdkConfig to fetch rules.
 */
package app.sdk.core.analytics.store;

import android.content.Context;

import com.xiaomi.ad.common.io.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.base.common.executor.BackgroundExecutor;
import app.sdk.base.common.util.Logger2;
import app.sdk.core.analytics.config.SdkConfig;
import sdk.game.core.common.http.HttpClient;
import sdk.game.core.common.http.HttpResponse;

/**
 * The analytics events not yet sent, one JSON object a line in a file of the app, uploaded as a
 * JSON array to {@code <host>/events}.
 */
public class EventStore {

    private static final EventStore INSTANCE = new EventStore();

    /**
     * Lines in arrival order, guarded by the instance lock and mirrored into file by write.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Null until init; while null, write skips the disk, so events saved earlier live only in
     * memory.
     */
    private File file;

    public static EventStore getInstance() {
        return INSTANCE;
    }

    /** Reads the events kept in the app's files. */
    public synchronized void init(Context context) {
        file = new File(context.getFilesDir(), "analytics_events");
        events.clear();
        if (file.exists()) {
            try {
                byte[] kept = IoUtils.readBytes(new FileInputStream(file));
                // Empty lines, such as the one after the last newline, are dropped.
                for (String line : new String(kept == null ? new byte[0] : kept, StandardCharsets.UTF_8).split("\n")) {
                    if (!line.isEmpty()) {
                        events.add(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void save(String event, String json) {
        try {
            JSONObject line = new JSONObject(json);
            line.put("event", event);
            events.add(line.toString());
            write();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized int getCount() {
        return events.size();
    }

    /** Sends the kept events in the background; those sent leave the store. */
    public void upload() {
        final String host = SdkConfig.getInstance().getHost();
        final List<String> batch;
        synchronized (this) {
            if (host.isEmpty() || events.isEmpty()) {
                return;
            }
            // The copy is taken under the lock so that the network call runs without holding it.
            batch = new ArrayList<>(events);
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder("[");
                for (String line : batch) {
                    // Joins lines with commas after the opening bracket, so lines a and b become
                    // [a,b].
                    body.append(body.length() > 1 ? "," : "").append(line);
                }
                if (request(host + "/events", body.append(']').toString()) != null) {
                    synchronized (EventStore.this) {
                        // removeAll drops every equal string, so an identical line saved during
                        // the upload goes too.
                        events.removeAll(batch);
                        write();
                    }
                }
            }
        });
    }

    /** Sends one event in the background; kept for a later upload when that fails. */
    public void sendNow(final String event, Map<String, Object> extra) {
        final JSONObject line = new JSONObject(extra);
        final String host = SdkConfig.getInstance().getHost();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    line.put("event", event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // With no host or a failed call, the line, now carrying its event name, is kept
                // through save for the next upload.
                if (host.isEmpty() || request(host + "/events", new JSONArray().put(line).toString()) == null) {
                    save(event, line.toString());
                }
            }
        });
    }

    private void write() {
        if (file == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String line : events) {
            text.append(line).append('\n');
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** GET (no body) or POST of JSON; the answer's text, or null when it fails. */
    public static String request(String url, String body) {
        HttpResponse response = new HttpClient().report(url, body);
        // Any status outside 200 to 299 is logged and counts as a failure.
        if (response.getStatusCode() / 100 != 2) {
            Logger2.d("EventStore", url + " answered " + response.getStatusCode());
            return null;
        }
        return response.getBody();
    }
}
