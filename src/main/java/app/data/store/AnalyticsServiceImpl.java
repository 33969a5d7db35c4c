package app.data.store;

import android.content.Context;

import java.util.Map;

import app.analytics.umeng.AnalyticsHelper;
import app.core.registry.provider.api.service.AnalyticsService;

/**
 * Analytics service over the app's analytics helper.
 */
public class AnalyticsServiceImpl implements AnalyticsService {

    @Override
    public void init(Context context) {
        AnalyticsHelper.initSdk(context);
    }

    @Override
    public void report(String event, Map<String, Object> params) {
        AnalyticsHelper.report(event, params);
    }
}
