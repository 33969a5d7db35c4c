package app.sdk.core.common.bridge;

import android.content.Context;

import java.util.HashMap;

/** The game's event callback for the SDK's notices: set by the host, called when a notice shows. */
public class CallbackHolder {

    public static Callback holder;

    public interface Callback {
        void onEvent(Context context, String event, HashMap<String, String> params);
    }
}
