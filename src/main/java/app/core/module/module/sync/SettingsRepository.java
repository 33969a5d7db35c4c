/*
 * Loads a JSON array of settings groups into SettingsParser.applyGroups. The offline path runs on
 * the caller's thread, while the network path starts a thread that overwrites the cache and then
 * applies the body, but only when a body arrives. Either way the optional done callback runs
 * afterwards. Text that is missing or isn't a JSON array becomes an empty array, so applyGroups
 * never receives null.
 */
package app.core.module.module.sync;

import android.content.Context;
import android.text.TextUtils;

import com.jh.qqttl.mi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;

import app.sdk.base.runtime.context.ContextHolder;

/**
 * Fetches the remote settings groups (a JSON array) and hands them to SettingsParser:
 * source 1 is the copy cached in the files dir, source 2 a fresh download from the settings URL
 * (string settings_url), which is then cached.
 */
public class SettingsRepository {

    public static final String CACHE_FILE = "remote_settings.json";

    private static final SettingsRepository instance = new SettingsRepository();

    public String url;

    public static SettingsRepository getInstance() {
        return instance;
    }

    private static Context context() {
        return ContextHolder.getInstance().getContext();
    }

    /**
     * With network true this returns at once and done runs later on the worker thread, even after
     * a failed download, so any UI work in done must be posted to the main thread.
     */
    public void load(boolean network, final Runnable done) {
        if (!network) {
            SettingsParser.getInstance().applyGroups(parse(readCache()), 1);
            if (done != null) {
                done.run();
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A null body stands for every failure: no address, a status other than 200, or an
                // IO error.
                String body = fetch();
                if (body != null) {
                    // Caching comes before parsing, so a body that isn't a JSON array is still
                    // stored, and a later offline load turns it into an empty array.
                    writeCache(body);
                    SettingsParser.getInstance().applyGroups(parse(body), 2);
                }
                if (done != null) {
                    done.run();
                }
            }
        }).start();
    }

    public String getUrl() {
        return url != null ? url : context().getString(R.string.settings_url);
    }

    /**
     * Null, empty or malformed text, or a JSON object such as {"a":1}, yields a new empty array
     * instead of an exception.
     */
    public static JSONArray parse(String text) {
        if (TextUtils.isEmpty(text)) {
            return new JSONArray();
        }
        try {
            return new JSONArray(text);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    public String fetch() {
        String address = getUrl();
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(connection.getInputStream());
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * UTF-8 is decoded only after all bytes are collected, so a multi-byte character split across
     * two 4096-byte reads stays intact; try-with-resources closes the caller's stream.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    public String readCache() {
        File file = new File(context().getFilesDir(), CACHE_FILE);
        if (!file.exists()) {
            return null;
        }
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }

    public void writeCache(String body) {
        try (FileOutputStream out = new FileOutputStream(new File(context().getFilesDir(), CACHE_FILE))) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
