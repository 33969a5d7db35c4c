package ad.core.sdk.loader;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The template ads on screen; a dismissed ad is dropped. */
public class ShownTemplateAds {
    private static final ShownTemplateAds INSTANCE = new ShownTemplateAds();
    public final Set<Object> shown = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());

    public static ShownTemplateAds getInstance() {
        return INSTANCE;
    }

    public void unregister(Object ad) {
        shown.remove(ad);
    }
}
