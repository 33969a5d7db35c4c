package ad.core.sdk.loader;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The template ads on screen; a dismissed ad is dropped. */
public class ActivityListener {
    private static final ActivityListener INSTANCE = new ActivityListener();
    public final Set<Object> shown = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static ActivityListener getInstance() {
        return INSTANCE;
    }

    public void unregister(Object ad) {
        shown.remove(ad);
    }
}
