/*
 * Holds a banner slot's state: its texts, a status where -1 means destroyed, and counters that
 * reload and refresh increase. show only records the message in reports, and loadAd writes into a
 * static map that every instance shares. BannerAdView reads the status on close to choose between
 * reload and preloading texts.
 */
package ad.sdk.view.model;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A banner slot's state: its texts and labels, status (-1 = finished), and its reports. */
public class AdInfo implements app.ui.card.ad.AdInfo {
    public enum Key { label, title, description }

    /**
     * Shared by all instances; a later loadAd for the same key replaces the earlier text.
     */
    public static final Map<Key, String> PRELOADED = new EnumMap<>(Key.class);
    public final Map<String, String> texts = new HashMap<>();
    public final List<String> reports = new ArrayList<>();
    public int status;
    public int reloads;
    public int refreshes;
    public boolean ready;
    public boolean attached = true;

    /**
     * Only text is stored; summary is accepted but not kept.
     */
    public static void loadAd(String text, Key key, String summary) {
        PRELOADED.put(key, text);
    }

    public void show(String tag, String message, String code, String detail) {
        reports.add(message);
    }

    public int getStatus() {
        return status;
    }

    public void reload() {
        reloads++;
    }

    public void refresh() {
        refreshes++;
    }

    /**
     * A missing key gives an empty string, never null.
     */
    public String getText(String key) {
        String text = texts.get(key);
        return text == null ? "" : text;
    }

    /**
     * Text form of the HashMap, so its entry order is not fixed.
     */
    public String summary() {
        return texts.toString();
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    /**
     * Stored under the enum names, so getText("label") reads the label back.
     */
    @Override
    public void setLabels(String label, String description) {
        texts.put(Key.label.name(), label);
        texts.put(Key.description.name(), description);
    }

    @Override
    public void detach() {
        attached = false;
    }

    @Override
    public void destroy() {
        // Marks the slot destroyed; BannerAdView.close then preloads texts instead of calling
        // reload.
        status = -1;
    }
}
