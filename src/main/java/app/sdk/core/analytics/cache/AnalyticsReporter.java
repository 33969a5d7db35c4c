/*
 * Builds and routes analytics events. report runs each event past the drop and rule checks, fills
 * in the common fields and lets the session counters see it. It then sends the event at once or
 * keeps it in the event store, and uploads the store once it holds 30 events. init sets up the
 * rules, app-state tracking, store, upload timer, counters and clock in a fixed order. The
 * activity callbacks time the span from a created IBase activity to a resumed one and add it to
 * the session counts.
 */
package app.sdk.core.analytics.cache;

import android.app.Activity;
import android.content.Context;

import com.qq.e.base.IBase;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

import app.sdk.base.common.util.AppState;
import app.sdk.base.common.util.Logger2;
import app.sdk.base.common.util.Prefs;
import app.sdk.core.analytics.Scheduler;
import app.sdk.core.analytics.config.SdkConfig;
import app.sdk.core.analytics.store.EventStore;
import app.text.res.strings.decode.StringDecoder;
import app.text.res.strings.decode.StringDecoder2;

/**
 * Reports analytics events: adds common parameters, applies event rules
 * and tracks activity timing for the SDK lifecycle.
 */
public class AnalyticsReporter {

    /**
     * Created on first use by getInstance.
     */
    public static AnalyticsReporter instance;
    /**
     * Time of the last updateActiveTime call, in epoch milliseconds.
     */
    public long cacheFile = 0;
    /**
     * Start of the measured span in epoch milliseconds; 0 means no span is open.
     */
    public long targetPath = 0;
    /**
     * The context passed to init, which hands it on to the event store.
     */
    public Context mode;

    public static AnalyticsReporter getInstance() {
        if (instance == null) {
            instance = new AnalyticsReporter();
        }
        return instance;
    }

    public void saveKey(String sKey) {
        Prefs.putString(StringDecoder.decode(new byte[]{}, 8), sKey);
    }

    public void sendParams(String sType, HashMap<String, String> caps) {
        SdkConfig.getInstance().sendParams(sType, caps);
    }

    public void resetTimer() {
        SessionClock.getInstance().reset();
    }

    public void onActivityResumed(Activity act) {
        Logger2.getTemplateName(StringDecoder2.decode(new byte[]{}, 43), StringDecoder.decode(new byte[]{}, 104) + act.getLocalClassName());
        // Only IBase activities close a span; other activities are just logged.
        if (act instanceof IBase) {
            Logger2.getTemplateName(StringDecoder2.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 15) + targetPath);
            // The lock makes reading and clearing targetPath one step, so a span is counted at
            // most once.
            synchronized (this) {
                if (targetPath > 0) {
                    // Example: a span opened at 10,000 and closed at 13,500 adds 3,500 ms; the int
                    // cast holds spans up to about 24 days.
                    int duration = (int) (AppState.getInstance().getCurrentDate().getTime() - targetPath);
                    targetPath = 0;
                    if (duration > 0) {
                        SessionCounts.getInstance().addDuration(duration);
                    }
                }
            }
            // Each resumed IBase activity also triggers an upload of the kept events.
            EventStore.getInstance().upload();
        }
    }

    public void onActivityCreated(Activity act) {
        Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 139) + act.getLocalClassName());
        // Opens a span only when none is open, so a second create keeps the earlier start.
        if (act instanceof IBase && targetPath == 0) {
            targetPath = AppState.getInstance().getCurrentDate().getTime();
        }
    }

    public void applyParams(Map<String, Object> p1) {
        SdkConfig.getInstance().applyParams(p1);
    }

    public void reportEvent(int events, String trail, String tag) {
        // The counters turn the count, trail and tag into the event's fields, and the event then
        // passes through report like any other.
        HashMap<String, Object> caps = SessionCounts.getInstance().buildParams(events, trail, tag);
        report(StringDecoder2.decode(new byte[]{}, 186), caps);
    }

    public String getStatus() {
        // A missing stored time reads as 0, so the one-day check passes and the first result is
        // returned.
        final long getCount = Prefs.getLong(StringDecoder.decode(new byte[]{}, 68), 0);
        // More than one day since the stored time
        if (AppState.getInstance().getCurrentDate().getTime() - getCount >= (1000 * 60 * 60 * 24)) {
            return StringDecoder.decode(new byte[]{}, 24);
        }
        return StringDecoder2.decode(new byte[]{}, 178);
    }

    public void initTimer() {
        final long sCacheCount = Prefs.getLong(StringDecoder2.decode(new byte[]{}, 117), 0);
        // The current time is written only while the value read under the first key is 0.
        if (sCacheCount == 0) {
            Prefs.putLong(StringDecoder.decode(new byte[]{}, 126), AppState.getInstance().getCurrentDate().getTime());
        }
    }

    public void updateActiveTime() {
        // cacheFile moves forward on every call, while targetPath is set only when no span is
        // open.
        cacheFile = AppState.getInstance().getCurrentDate().getTime();
        if (targetPath == 0) {
            targetPath = AppState.getInstance().getCurrentDate().getTime();
        }
    }

    public void trackEvent(String host) {
        SdkConfig.getInstance().setHost(host);
    }

    public void flushCache() {
        SdkConfig.getInstance().flushCache();
    }

    public void fillBaseParams(String caption, Map<String, Object> instance) {
        // The parameter named instance hides the static field, so all puts go into the caller's
        // map: event name, current time, a fresh random UUID per event, two config ints defaulting
        // to 1, whether the app is in front as 1 or 0, a stored string defaulting to empty, and
        // the network type.
        instance.put(StringDecoder2.decode(new byte[]{}, 195), caption);
        instance.put(StringDecoder.decode(new byte[]{}, 234), AppState.getInstance().getCurrentDate().getTime());
        instance.put(StringDecoder2.decode(new byte[]{}, 7), UUID.randomUUID().toString());
        instance.put(StringDecoder2.decode(new byte[]{}, 173), SdkConfig.getInstance().getInt(StringDecoder.decode(new byte[]{}, 131), 1));
        instance.put(StringDecoder2.decode(new byte[]{}, 99), SdkConfig.getInstance().getInt(StringDecoder2.decode(new byte[]{}, 101), 1));
        instance.put(StringDecoder.decode(new byte[]{}, 35), AppState.getInstance().active ? 1 : 0);
        instance.put(StringDecoder2.decode(new byte[]{}, 205), Prefs.getString(StringDecoder.decode(new byte[]{}, 49), ""));
        instance.put(StringDecoder.decode(new byte[]{}, 111), AppState.getInstance().getStatus());
        HashMap S_PARAMS = SdkConfig.getInstance().extraParams;
        if (S_PARAMS != null && S_PARAMS.size() > 0) {
            Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 90), StringDecoder2.decode(new byte[]{}, 74) + S_PARAMS);
            // Merged last, so an extra parameter with the same key as a base field replaces it.
            instance.putAll(S_PARAMS);
        }
    }

    public void init(Context mode) {
        Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 96));
        this.mode = mode;
        // Any Throwable stops the sequence at that step: the later steps are skipped, and init
        // logs it and returns normally.
        try {
            SdkConfig.getInstance().putInt(StringDecoder2.decode(new byte[]{}, 195), 0);
            EventRules.getInstance().init();
            AppState.getInstance().init();
            EventStore.getInstance().init(mode);
            // Starts the once-a-minute upload timer; a repeat init leaves the running timer in
            // place.
            Scheduler.getInstance().start();
            SessionCounts.getInstance().init();
            SessionClock.getInstance().start();
            SdkConfig.getInstance().refresh();
            SdkConfig.getInstance().start();
        } catch (Throwable th) {
            th.printStackTrace();
            Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 28) + th);
        }
    }

    public synchronized void report(String event, Map<String, Object> extra) {
        try {
            // Dropped or rule-handled events return here, before any field is added; extra may
            // still be null at this point.
            if (tryHandleCached(event, extra)) return;
            // When the caller passed a map, the fields are added to that same map, so the caller
            // sees them.
            if (extra == null) extra = new HashMap<String, Object>();
            // Only these two event names get the config's event fields, added before the base
            // fields so the base values win on a clash.
            if (StringDecoder.decode(new byte[]{}, 188).equals(event) || StringDecoder.decode(new byte[]{}, 50).equals(event)) {
                extra.putAll(SdkConfig.getInstance().getEventParams(event, 0));
            }
            fillBaseParams(event, extra);
            SessionCounts.getInstance().onEvent(event, extra);
            boolean diff = !tryReport(event, extra);
            if (diff) {
                // Not sent right away: store it for a later upload
                EventStore.getInstance().save(event, new JSONObject(extra).toString());
            }
            // Checked after every report, sent or kept, so the store is uploaded once it holds 30
            // or more events.
            if (EventStore.getInstance().getCount() >= 30) {
                EventStore.getInstance().upload();
            }
        } catch (Throwable tr) {
            // A failure is only printed, so report never throws to its caller and the event may be
            // lost.
            tr.printStackTrace();
        }
    }

    /** Returns true when the event is dropped or handled by a rule and needs no further reporting. */
    public boolean tryHandleCached(String event, Map<String, Object> extra) {
        // Report state 0 turns reporting off, and every event is dropped.
        if (SdkConfig.getInstance().getReportState() == 0) {
            Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 138), StringDecoder2.decode(new byte[]{}, 95));
            return true;
        }
        String key = Prefs.getString(StringDecoder.decode(new byte[]{}, 243), "");
        // When the stored value matches the constant, only events the rules allow get through.
        if (StringDecoder.decode(new byte[]{}, 11).equals(key) && !EventRules.getInstance().isAllowed(event)) {
            Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 221), event + StringDecoder2.decode(new byte[]{}, 50) + key + StringDecoder2.decode(new byte[]{}, 51));
            return true;
        }
        int tryCached = EventRules.getInstance().findRule(event);
        // findRule gives -1 for no rule; any other value is handed to applyRule, which takes over
        // the event.
        if (tryCached != -1) {
            Logger2.getTemplateName(StringDecoder.decode(new byte[]{}, 161), StringDecoder2.decode(new byte[]{}, 5) + event + StringDecoder2.decode(new byte[]{}, 5) + extra);
            EventRules.getInstance().applyRule(tryCached, event, extra);
            return true;
        }
        return false;
    }

    public final boolean tryReport(String event, Map<String, Object> extra) {
        // Events the rules mark for immediate sending go out through sendNow, and true tells
        // report not to keep a copy.
        if (EventRules.getInstance().shouldSendNow(event)) {
            EventStore.getInstance().sendNow(event, extra);
            return true;
        }
        return false;
    }

}
