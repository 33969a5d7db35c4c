package ad.core.sdk.model;

import java.util.HashMap;

/** A host's ad request: its action, slot id, app id (slot key) and placement (extra), read from a key-value map. */
public class AdLoadInfo {
    public static final String KEY_ACTION = "action";
    public static final String KEY_SLOT_ID = "slotId";
    public static final String KEY_SLOT_KEY = "slotKey";
    public static final String KEY_EXTRA = "extra";

    public final HashMap<String, String> data;

    public AdLoadInfo(HashMap<String, String> data) {
        this.data = data == null ? new HashMap<String, String>() : data;
    }

    public String getAction() {
        String action = data.get(KEY_ACTION);
        return action == null ? "" : action;
    }

    public int getSlotId() {
        try {
            return Integer.parseInt(data.get(KEY_SLOT_ID));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getSlotKey() {
        return data.get(KEY_SLOT_KEY);
    }

    public String getExtra() {
        return data.get(KEY_EXTRA);
    }
}
