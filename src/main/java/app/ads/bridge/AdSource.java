/*
 * Lazily creates one shared instance that forwards a boolean change notification to at most one
 * registered listener. Notifications sent before a listener is set are dropped.
 */
package app.ads.bridge;

import app.sdk.sdk.core.core.Strings;

public class AdSource {

    public interface ChangeListener {
        void onChanged(boolean flag);
    }

    public static AdSource instance;
    public ChangeListener listener = null;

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

    /**
     * Replaces any earlier listener; passing null stops delivery.
     */
    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }
}
