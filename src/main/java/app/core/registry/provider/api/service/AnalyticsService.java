package app.core.registry.provider.api.service;

import android.content.Context;

import java.util.Map;

/**
 * The analytics service that the provider registry lists.
 */
public interface AnalyticsService {

    void init(Context context);

    void report(String event, Map<String, Object> params);
}
