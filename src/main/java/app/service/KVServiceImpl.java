/*
 * Implements KVService by passing each call straight to Prefs: init hands it the context, and
 * string reads and writes use the same key and fallback.
 */
package app.service;

import android.content.Context;

import app.ads.view.slot.util.Prefs;
import app.core.registry.provider.api.service.KVService;

/**
 * Key-value store service over the app's Prefs.
 */
public class KVServiceImpl implements KVService {

    @Override
    public void init(Context context) {
        Prefs.init(context);
    }

    @Override
    public String getString(String key, String fallback) {
        return Prefs.getString(key, fallback);
    }

    @Override
    public void putString(String key, String value) {
        Prefs.putString(key, value);
    }
}
