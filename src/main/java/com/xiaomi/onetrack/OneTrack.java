package com.xiaomi.onetrack;

import android.content.Context;

import com.jh.qqttl.mi.R;
import com.xiaomi.onetrack.cache2.EventStore;
import com.xiaomi.onetrack.config.RemoteConfigManager;
import com.xiaomi.onetrack.event.CustomEvent;
import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.model.BaseEvent;
import com.xiaomi.onetrack.model.ReceiverRegistrar;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SequenceProvider;
import com.xiaomi.onetrack.util.SessionManager;
import com.xiaomi.onetrack.util.ThreadUtil;

import org.json.JSONObject;

import java.util.Map;

/**
 * The analytics SDK's entry point for the app: init starts the SDK (app id, global config,
 * broadcast listener, event store); track hands one event with the common header to the store.
 */
public class OneTrack {
    private static final String TAG = "OneTrack";
    private static volatile OneTrack instance;

    private final Configuration configuration;
    private final SequenceProvider sequenceProvider = new SequenceProvider();

    public enum NetType {
        NOT_CONNECTED, WIFI, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G, ETHERNET, UNKNOWN
    }

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /** Tells which events are recommendation events (these carry the advertising id abroad). */
    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    private OneTrack(Configuration configuration) {
        this.configuration = configuration;
    }

    /** Starts the SDK with the app's settings (strings onetrack_app_id, onetrack_channel). */
    public static synchronized OneTrack init(Context context) {
        if (instance == null) {
            String appId = context.getString(R.string.onetrack_app_id);
            AppInfo.setAppId(appId);
            instance = new OneTrack(new Configuration(appId, appId, "",
                    context.getString(R.string.onetrack_channel), Mode.APP, DeviceInfoUtil.isInternational()));
            RemoteConfigManager.initConfig();
            ReceiverRegistrar.initialize(context);
            EventStore.init(context.getApplicationContext());
        }
        return instance;
    }

    public static OneTrack getInstance() {
        return instance;
    }

    /** Builds the event (common header plus the params) in the background and stores it for upload. */
    public void track(final String eventName, final Map<String, Object> params) {
        ThreadUtil.execute(() -> {
            try {
                JSONObject properties = BaseEvent.buildEventJson(eventName, configuration, null,
                        sequenceProvider, false, false);
                if (params != null) {
                    for (Map.Entry<String, Object> param : params.entrySet()) {
                        properties.put(param.getKey(), param.getValue());
                    }
                }
                EventStore.getInstance().saveEvent(new CustomEvent(eventName,
                        SessionManager.getInstance().getSessionId(),
                        String.valueOf(BaseEvent.TYPE_NORMAL), properties.toString()));
            } catch (Exception e) {
                Logger2.error(TAG, "track " + eventName, e);
            }
        });
    }
}
