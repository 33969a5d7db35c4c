/*
 * Builds one lookup over four generated registries when the class loads, then drives the listed
 * implementations through each app and activity lifecycle step in a fixed order. Each step asks
 * services() afresh for every interface it needs, so each event walks the tables again and gets a
 * new list. The context holder receives the application at attach, and later the latest created or
 * resumed activity. Analytics, ad and config start-up runs in onCreate, and the config reader
 * starts only when the SDK reports agreement.
 */
package com.jh.qqttl.mi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.app.providers.ProviderRegistry;
import com.game.agent.SocialAgentManager;
import com.app.registry2.ServiceRegistry;
import com.services.AppServiceProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.mediation.base.agent.lifecycle.api.AdLifecycleService;
import app.base.common.util.module.lifecycle.MainThreadRunner;
import app.core.base.common.service.startup.ActivityRouter;
import app.core.lib.base.module.registry.ModuleRegistry;
import app.core.registry.provider.api.service.AnalyticsService;
import app.core.registry.provider.api.service.KVService;
import app.sdk.base.runtime.context.ContextHolder;
import app.sdk.core.analytics.cache.AnalyticsReporter;
import app.sdk.pay.channel.AdInfo;
import sdk.common.base.core.ad.api.AdLoader;

/**
 * The app's start: fills the context holder, reads the generated registries and calls the
 * services and modules they list through the app's and each activity's lifecycle.
 */
public class MainApplication extends Application implements androidx.work.Configuration.Provider {

    /**
     * Filled once in the static block and only read afterwards; its order is the order in which
     * services() returns matches.
     */
    private static final List<HashMap<Class, SparseArray<Object>>> TABLES = new ArrayList<>();

    static {
        TABLES.add(new AppServiceProvider().getServices());
        TABLES.add(new ModuleRegistry().getRegistry());
        TABLES.add(new ProviderRegistry().getProviders());
        TABLES.add(new ServiceRegistry().getProviders());
    }

    /** Every implementation that the registries list under the given interface. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> services(Class<T> type) {
        // A new list on each call, so callers cannot change the tables through it.
        List<T> found = new ArrayList<>();
        for (HashMap<Class, SparseArray<Object>> table : TABLES) {
            // A type with no entry in a table gives null, which the loop guard skips. With no
            // match anywhere the result is an empty list, not null.
            SparseArray<Object> entries = table.get(type);
            for (int i = 0; entries != null && i < entries.size(); i++) {
                // Values come in SparseArray index order, which is ascending key order, so an
                // entry keyed 1 comes before one keyed 5 within a table. The cast is unchecked, so
                // a wrongly registered value only fails where the caller uses it.
                found.add((T) entries.valueAt(i));
            }
        }
        return found;
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Called first so that the base context is in place before this application is handed to
        // the holder and to the services as a Context.
        super.attachBaseContext(base);
        ContextHolder.getInstance().setApplication(this);
        // KV services are initialised before any other group here, and they receive the
        // application rather than the raw base context.
        for (KVService service : services(KVService.class)) {
            service.init(this);
        }
        AdInfo.getInstance().applicationAttachBaseContext(this, base);
        // The splash adapter is registered before the ad lifecycle services receive attach.
        ad.mediation.agent.base.AdBridge.getInstance().register(new com.lorveno.splash.SplashAdAdapter());
        for (AdLifecycleService service : services(AdLifecycleService.class)) {
            // Each ad service gets the base context first, then the attach call with both
            // contexts.
            service.attachContext(base);
            service.applicationAttachBaseContext(this, base);
        }
        for (MainThreadRunner module : services(MainThreadRunner.class)) {
            module.onApplicationAttachBaseContext(this, base);
        }
        for (ActivityRouter service : services(ActivityRouter.class)) {
            service.attachBaseContext(base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // OneTrack set-up runs before any registry service is started in onCreate.
        com.xiaomi.onetrack.OneTrack.init(this);
        com.xiaomi.onetrack.cache.EventDatabase.init(this);
        com.xiaomi.onetrack.upload.UploadScheduler.getInstance().requestUpload();
        com.xiaomi.onetrack.cache2.UploadManager.getInstance();
        com.xiaomi.onetrack.cache2.EventCache.scheduleUpload(new com.xiaomi.onetrack.cache2.StoredEventReporter());
        AdInfo.getInstance().applicationOnCreate(this);
        AnalyticsReporter.getInstance().init(this);
        for (AdLifecycleService service : services(AdLifecycleService.class)) {
            service.applicationOnCreate(this);
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.init(this);
        }
        for (MainThreadRunner module : services(MainThreadRunner.class)) {
            module.onAppPreInit();
            module.onApplicationCreate(this);
            module.onContextInit(this);
        }
        for (ActivityRouter service : services(ActivityRouter.class)) {
            service.onCreate(this);
        }
        for (AdLoader loader : services(AdLoader.class)) {
            loader.preload();
        }
        app.cache.core.data.prefetch.Prefetch.getInstance().start();
        // Without agreement the config reader is not started during this process start, and
        // nothing here starts it later.
        if (sdk.ad.SdkManager.getInstance(this).isAgreed()) {
            com.zennolia.ConfigReader.init();
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Set on create and again on resume, so the holder follows the activity that most
                // recently came forward; nothing here clears it on pause or destroy.
                ContextHolder.getInstance().setActivity(activity);
                for (AdLifecycleService service : services(AdLifecycleService.class)) {
                    service.activityOnCreate(activity);
                }
                SocialAgentManager.getInstance().activityOnCreate(activity);
                AnalyticsReporter.getInstance().onActivityCreated(activity);
                for (MainThreadRunner module : services(MainThreadRunner.class)) {
                    module.onActivityCreated(activity);
                }
            }

            // Only ad services hear start; modules and the social manager do not.
            @Override
            public void onActivityStarted(Activity activity) {
                for (AdLifecycleService service : services(AdLifecycleService.class)) {
                    service.activityOnStart(activity);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                ContextHolder.getInstance().setActivity(activity);
                for (AdLifecycleService service : services(AdLifecycleService.class)) {
                    service.activityOnResume(activity);
                }
                SocialAgentManager.getInstance().activityOnResume(activity);
                AnalyticsReporter.getInstance().onActivityResumed(activity);
                for (MainThreadRunner module : services(MainThreadRunner.class)) {
                    module.onActivityResumed(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                for (AdLifecycleService service : services(AdLifecycleService.class)) {
                    service.activityOnPause(activity);
                }
                SocialAgentManager.getInstance().activityOnPause(activity);
                for (MainThreadRunner module : services(MainThreadRunner.class)) {
                    module.onActivityPaused(activity);
                }
            }

            // Stop and save-state reach no service.
            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Only modules hear destroy.
            @Override
            public void onActivityDestroyed(Activity activity) {
                for (MainThreadRunner module : services(MainThreadRunner.class)) {
                    module.onActivityDestroyed(activity);
                }
            }
        });
    }

    /** WorkManager starts on demand with this configuration (the download worker's). */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        // A default configuration, with no custom executor or worker factory set.
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Only ad lifecycle services are told of low memory.
        for (AdLifecycleService service : services(AdLifecycleService.class)) {
            service.applicationOnLowMemory();
        }
    }
}
