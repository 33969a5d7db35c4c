package app.ads.bridge;

import app.sdk.sdk.core.core.Strings;

public class AdSource {

    public interface NativeAdManager {
        void onChanged(boolean flag);
    }

    public static AdSource instance;
    public NativeAdManager listener = null;

    public AdSource() {
        Strings.mode(new byte[]{}, 222);
    }

    public static AdSource getInstance() {
        if (instance == null) {
            instance = new AdSource();
        }
        return instance;
    }

    public void notifyChanged(boolean value) {
        if (listener != null) listener.onChanged(value);
    }

    public void setListener(NativeAdManager listener) {
        this.listener = listener;
    }
}
