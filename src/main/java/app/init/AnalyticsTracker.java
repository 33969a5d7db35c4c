/*
 * Eager singleton that packs a payment's amount, name and payType into an object map. It sends the
 * map as a "pay" event through the same-named tracker class of another package, using
 * ContextHolder's context.
 */
package app.init;

import java.util.HashMap;

/** Forwards pay events to the project's analytics tracker. */
public class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    public void pay(float amount, String name, int payType) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("amount", amount);
        params.put("name", name);
        params.put("payType", payType);
        com.jdt.analytics.AnalyticsTracker.getInstance().event(app.sdk.base.runtime.context.ContextHolder.getInstance().getContext(), "pay", params);
    }
}
