package app.sdk.core.analytics.store;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.sdk.base.common.executor.BackgroundExecutor;
import app.sdk.base.common.util.Logger2;
import app.sdk.core.analytics.config.SdkConfig;

/**
 * The analytics events not yet sent, one JSON object a line in a file of the app, uploaded as a
 * JSON array to {@code <host>/events}.
 */
public class EventStore {

    private static final EventStore INSTANCE = new EventStore();

    private final List<String> events = new ArrayList<>();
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
                for (String line : new String(readAll(new FileInputStream(file)), StandardCharsets.UTF_8).split("\n")) {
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
            batch = new ArrayList<>(events);
        }
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                StringBuilder body = new StringBuilder("[");
                for (String line : batch) {
                    body.append(body.length() > 1 ? "," : "").append(line);
                }
                if (request(host + "/events", body.append(']').toString()) != null) {
                    synchronized (EventStore.this) {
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
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                Logger2.d("EventStore", url + " answered " + code);
                return null;
            }
            return new String(readAll(connection.getInputStream()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger2.d("EventStore", url + " failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
