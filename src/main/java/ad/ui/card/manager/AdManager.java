package ad.ui.card.manager;

import java.util.LinkedHashSet;
import java.util.Set;

/** Keeps the keys of feed ads that failed while showing. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    public final Set<String> failedKeys = new LinkedHashSet<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void addFailedKey(String adKey) {
        failedKeys.add(adKey);
    }
}
