/*
 * Connects a launch-prompt channel to the MiCommplatform game SDK for login, payment, order
 * reporting and exit. canShow reads the product and signing settings, registers the exit callback
 * and SDK listener, and starts a status task every 200 ms. When that task's signature check
 * passes, the callback checks the calling activity and logs in. render pays at once when logged
 * in, or logs in first; preparePay then builds a MiBuyInfo for miUniPay. A successful login stores
 * uid and session id, hides the banner and posts a signed user report from a background thread.
 * The loggedIn, exiting, bannerEnabled and loginRetrying flags are shared by callbacks on SDK,
 * executor and main threads, and the static accessors let those callbacks and other classes reach
 * them.
 */
package com.game.galrator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennolia.ConfigReader;
import com.device.info.DeviceHelper;
import com.jdt.analytics.AnalyticsTracker;
import com.galrator.UnifiedPayListener;
import com.k.w.LaunchPrompt;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import app.common.common.base.base.StringDecoder;
import app.common.common.base.base.TextDecoder;
import app.core.base.common.ViewFinder;
import app.ads.view.slot.Logger2;
import app.ads.view.slot.MainThreadHandler;
import app.core.common.common.base.AppContext;
import app.core.common.common.env.LaunchConfig;
import app.config.xml.Callback;
import app.config.xml.ForegroundAppMonitor;
import app.config.xml.RequestSigner;
import app.config.xml.TaskRunner;
import app.core.base.screen.ProcessHelper;
import app.sdk.pay.channel.AdInfo;
import app.sdk.pay.channel.PageRecord;
import app.core.sdk.plugin.UserInfo;
import app.core.sdk.plugin.UserManager;
import plugin.base.base.env.AppEnvironment;
import plugin.base.base.sdk.DrawableLoader;

/**
 * Channel adapter built on LaunchPrompt; canShow, render, getKey, getChannelId, getPriority and
 * the lifecycle hooks are overrides of that base, while the rest is this channel's own login, pay
 * and banner logic.
 */
public class GalraTorManager extends LaunchPrompt {
    /**
     * Whatever the name says, reportUserInfo passes this value to httpPost as the URL it posts to.
     */
    public static String appId = StringDecoder.decode(new byte[]{}, 111);
    /**
     * Filled by canShow from AdInfo, with a fixed substring removed; reportUserInfo sends
     * productCode and signs its parameters with signKey. preparePay uses its own local productCode
     * taken from the PageRecord, not this field.
     */
    public String productCode = null;
    public String signKey = null;
    /**
     * Set while a delayed login failure is pending, so further failures in that window are dropped
     * instead of queuing more onFailure calls.
     */
    public boolean loginRetrying = false;
    /**
     * uid and sessionId come from the MiAccountInfo of a successful login (code 0) and are the
     * values reportUserInfo posts.
     */
    public String uid = null;
    public String sessionId = null;
    /**
     * Looked up lazily by showBanner and cached; hideBanner empties and hides it when it is
     * non-null.
     */
    public FrameLayout bannerLayout;
    /**
     * True while the SDK exit flow is open, so repeated exit requests are ignored; onExit, onStop
     * and onDestroy clear it.
     */
    public boolean exiting;
    /**
     * Set only by a successful login; render uses it to pay directly or log in first, and
     * exitCallback uses it to choose the SDK exit flow over killing the process.
     */
    public boolean loggedIn = false;
    /**
     * showBanner does nothing while this is false; it is cleared when the signature check fails or
     * the caller is neither the main nor the launcher activity, and set again when the check
     * passes.
     */
    public boolean bannerEnabled = true;
    public static String getAppId() {
        return appId;
    }
    /**
     * Separate single-thread pools, so stopPolling's shutdownNow on pollExecutor leaves the 200 ms
     * status task on statusExecutor running.
     */
    public ScheduledExecutorService statusExecutor = Executors.newScheduledThreadPool(1);
    public ScheduledExecutorService pollExecutor = Executors.newScheduledThreadPool(1);
    public TaskRunner statusTask = new TaskRunner();
    public ForegroundAppMonitor pollTask;
    /**
     * Any rejection reported through AppContext, whatever its code, sets statusTask's finished
     * flag.
     */
    public AppContext.LoggingRejectHandler sdkListener = new AppContext.LoggingRejectHandler() {
        @Override
        public void onReject(int code) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 3));
            getStatusTask(GalraTorManager.this).setFinished(true);
        }
    };
    /**
     * Registered with AdInfo by canShow as the exit-game callback. When logged in it opens the SDK
     * exit flow once; otherwise it calls exitProcess at once.
     */
    public Runnable exitCallback = new Runnable() {
        @Override
        public void run() {
            Logger2.run(StringDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 187) + isExiting(GalraTorManager.this));
            // Stops a second request from opening another exit flow while the first one is still
            // open.
            if (isExiting(GalraTorManager.this)) return;
            if (isLoggedIn(GalraTorManager.this)) {
                setExiting(GalraTorManager.this, true);
                MiCommplatform.getInstance().miAppExit(AppContext.getInstance().getActivity(), new OnExitListner() {
                    @Override
                    public void onExit(int i) {
                        Logger2.run(StringDecoder.decode(new byte[]{}, 208), StringDecoder.decode(new byte[]{}, 248) + i + StringDecoder.decode(new byte[]{}, 165) + isLoggedIn(GalraTorManager.this));
                        // Cleared before the switch, so every result, including codes the switch
                        // ignores, lets a later exit request run again. Code 10001 stops polling
                        // and leaves through ProcessHelper, -18006 kills the process, and any
                        // other code leaves the game running.
                        setExiting(GalraTorManager.this, false);
                        switch (i) {
                            case 10001:
                                Logger2.run(StringDecoder.decode(new byte[]{}, 63), StringDecoder.decode(new byte[]{}, 156));
                                stopPollingFor(GalraTorManager.this);
                                ProcessHelper.exitApp(AppContext.getInstance().getActivity());
                                break;
                            case -18006:
                                exitProcess();
                                break;
                            default:
                                break;
                        }
                    }
               });
            } else {
                exitProcess();
            }
        }
    };

    static {
        // Both decoded results are discarded; the calls run once, when the class is initialised.
        TextDecoder.decode(new byte[]{}, 140);
        TextDecoder.decode(new byte[]{}, 181);
    }

    // Static accessors used by the callbacks.
    public static void reportOrderFor(GalraTorManager manager, String cpOrderId, String msg, boolean status) {
        manager.reportOrder(cpOrderId, msg, status);
    }

    public static void unifiedPayFor(GalraTorManager manager, Activity activity, PageRecord provider,
            MiBuyInfo product, boolean isPay) {
        manager.unifiedPay(activity, provider, product, isPay);
    }

    /**
     * Each setter returns the value it stored, so callers can use the assignment inside an
     * expression.
     */
    public static boolean setLoginRetrying(GalraTorManager manager, boolean value) {
        manager.loginRetrying = value;
        return value;
    }

    public static void verifyCallerFor(GalraTorManager manager, Activity activity) {
        manager.verifyCallerAndLogin(activity);
    }

    public static boolean isLoggedIn(GalraTorManager manager) {
        return manager.loggedIn;
    }

    public static void launchPayFor(GalraTorManager manager, Activity activity, PageRecord provider,
            boolean status) {
        manager.preparePay(activity, provider, status);
    }

    public static String getUid(GalraTorManager manager) {
        return manager.uid;
    }

    public static FrameLayout getBannerLayout(GalraTorManager manager) {
        return manager.bannerLayout;
    }

    public static String getSignKey(GalraTorManager manager) {
        return manager.signKey;
    }

    public static boolean setBannerEnabled(GalraTorManager manager, boolean value) {
        manager.bannerEnabled = value;
        return value;
    }

    public static String setUid(GalraTorManager manager, String value) {
        manager.uid = value;
        return value;
    }

    public static boolean setLoggedIn(GalraTorManager manager, boolean value) {
        manager.loggedIn = value;
        return value;
    }

    public static TaskRunner getStatusTask(GalraTorManager manager) {
        return manager.statusTask;
    }

    public static void loginFor(GalraTorManager manager, Activity activity, LoginCallback callback) {
        manager.login(activity, callback);
    }

    public static String httpPostFor(GalraTorManager manager, String urlToken, String jsonParams) {
        return manager.httpPost(urlToken, jsonParams);
    }

    public static void stopPollingFor(GalraTorManager manager) {
        manager.stopPolling();
    }

    public static boolean isExiting(GalraTorManager manager) {
        return manager.exiting;
    }

    public static String setSessionId(GalraTorManager manager, String value) {
        manager.sessionId = value;
        return value;
    }

    public static void showBannerFor(GalraTorManager manager) {
        manager.showBanner();
    }

    public static String getProductCode(GalraTorManager manager) {
        return manager.productCode;
    }

    public static boolean isLoginRetrying(GalraTorManager manager) {
        return manager.loginRetrying;
    }

    public static void clearBanner(GalraTorManager manager) {
        manager.hideBanner();
    }

    public static String getSessionId(GalraTorManager manager) {
        return manager.sessionId;
    }

    public static void reportUserInfoFor(GalraTorManager manager) {
        manager.reportUserInfo();
    }

    public static boolean isSignatureMissingFor(GalraTorManager manager) {
        return manager.isSignatureMissing();
    }

    public static boolean setExiting(GalraTorManager manager, boolean value) {
        manager.exiting = value;
        return value;
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    @Override
    public boolean canShow(final Context context) {
        // Once shown, this returns true at once; until then every call repeats the setup below,
        // including scheduling statusTask again and posting another banner.
        if (isShown()) return true;
        productCode = AdInfo.getInstance().getValue(StringDecoder.decode(new byte[]{}, 44));
        signKey = AdInfo.getInstance().getValue(TextDecoder.decode(new byte[]{}, 13));
        // Removes every occurrence of a fixed substring; a null or empty value is left as it is,
        // and signKey is treated the same way below.
        if (productCode != null && productCode.length() > 0) {
            productCode = productCode.replace(StringDecoder.decode(new byte[]{}, 60), "");
        }
        if (signKey != null && signKey.length() > 0) {
            signKey = signKey.replace(StringDecoder.decode(new byte[]{}, 44), "");
        }
        MiCommplatform.getInstance().onUserAgreed(AppContext.getInstance().getActivity());
        AdInfo.getInstance().setOpenExitGameCallback(exitCallback);
        AppContext.getInstance().setListener(sdkListener);
        // The callback is installed before the task is scheduled with zero delay, so even the
        // first run already has it.
        startStatusCheck();
        ScheduledFuture schedule = statusExecutor.scheduleWithFixedDelay(statusTask, 0, 200, TimeUnit.MILLISECONDS);
        // Hands the task its own future, so the task holds the handle to its schedule.
        statusTask.setFuture(schedule);
        // The banner is posted for 2 s later on the main thread, whether or not tryShow below
        // succeeds.
        scheduleBanner();
        if (tryShow(context)) {
            markShown();
            return true;
        }
        return false;
    }

    @Override
    public String getKey() {
        return TextDecoder.decode(new byte[]{}, 44);
    }

    @Override
    public void render(Activity activity, PageRecord provider) {
        // If the prompt was never shown, the request ends at once with state -2, with no login or
        // payment.
        if (!isShown()) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 122), StringDecoder.decode(new byte[]{}, 93));
            provider.setState(-2);
            onResult(provider);
            return;
        }
        // Logged in: go straight to preparePay. Otherwise log in first: onSuccess starts the
        // payment, and onFailure reports state 1 with a fixed message.
        if (loggedIn) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 91), TextDecoder.decode(new byte[]{}, 166));
            preparePay(activity, provider, true);
        } else if (!loggedIn) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 255), StringDecoder.decode(new byte[]{}, 52));
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String result) {
                    launchPayFor(GalraTorManager.this, activity, provider, true);
                }

                @Override
                public void onFailure(int code, String message) {
                    provider.setMessage(StringDecoder.decode(new byte[]{}, 70));
                    provider.setState(1);
                    GalraTorManager.this.onResult(provider);
                }
            });
        }
    }

    /**
     * pollTask is created once and then reused; each call schedules it again, first after 8 s and
     * then every second, and login calls this on every attempt. Only the latest future is kept on
     * the task, but stopPolling's shutdownNow stops every schedule on the pool.
     */
    public final void startPolling() {
        if (pollTask == null) {
            pollTask = new ForegroundAppMonitor();
        }
        ScheduledFuture schedule = pollExecutor.scheduleWithFixedDelay(pollTask, 8, 1, TimeUnit.SECONDS);
        pollTask.setFuture(schedule);
    }

    /**
     * Cancels the task's latest future and shuts the pool down; the isShutdown guard makes a
     * second call only log.
     */
    public final void stopPolling() {
        Logger2.run(StringDecoder.decode(new byte[]{}, 108), TextDecoder.decode(new byte[]{}, 214));
        if (pollExecutor!= null && !pollExecutor.isShutdown()) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 203), StringDecoder.decode(new byte[]{}, 198));
            if (pollTask != null) {
                pollTask.cancelFuture(true);
            }
            pollExecutor.shutdownNow();
        }
    }

    /**
     * Wraps the game order id, delivery flag and error text in a MiReportOrder for the SDK; other
     * classes reach it through reportOrderFor.
     */
    public final void reportOrder(String cpOrderId, String msg, boolean status) {
        MiReportOrder miReportOrder = new MiReportOrder();
        miReportOrder.setCpOrderId(cpOrderId);
        miReportOrder.setDelivery(status);
        miReportOrder.setErrMsg(msg);
        MiCommplatform.getInstance().miReportOrder(miReportOrder);
    }

    /**
     * Runs on the main thread through scheduleBanner. If the layout is not found by its fixed
     * name, it logs and returns, and a later call looks again. Otherwise it replaces any children
     * with one full-size ImageView whose click only logs.
     */
    public final void showBanner() {
        Logger2.run(TextDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 97) + bannerEnabled);
        if (!bannerEnabled) return;
        if (bannerLayout == null) bannerLayout = ViewFinder.getInstance().findFrameLayout(StringDecoder.decode(new byte[]{}, 203));
        if (bannerLayout == null) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 139), StringDecoder.decode(new byte[]{}, 147));
            return;
        }
        bannerLayout.removeAllViews();
        ImageView imageView = new ImageView(AppContext.getInstance().getContext());
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.run(StringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 95));
            }
        });
        imageView.setImageDrawable(new DrawableLoader(AppContext.getInstance().getActivity(), StringDecoder.decode(new byte[]{}, 158)));
        Logger2.run(TextDecoder.decode(new byte[]{}, 251), StringDecoder.decode(new byte[]{}, 119));
        bannerLayout.addView(imageView);
    }
     /**
      * Posts to the main thread because login and status callbacks call it from other threads. The
      * field is read when the runnable runs, and bannerEnabled is not changed here.
      */
     public final void hideBanner() {
        Logger2.run(TextDecoder.decode(new byte[]{}, 39), TextDecoder.decode(new byte[]{}, 117) + bannerEnabled + TextDecoder.decode(new byte[]{}, 94) + bannerLayout);
        MainThreadHandler.mode().post(new Runnable() {
            @Override
            public void run() {
                if (getBannerLayout(GalraTorManager.this) != null) {
                    Logger2.run(TextDecoder.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 216));
                    getBannerLayout(GalraTorManager.this).removeAllViews();
                    getBannerLayout(GalraTorManager.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns null when the package is not installed. Otherwise it lists the activities in that
     * package matching a fixed action and category, logs each one and returns the first one's
     * class name. iterator().next() throws NoSuchElementException on an empty list, so at least
     * one match is required.
     */
    public final String findLauncherActivity(Context context, String packageName) {
        PackageInfo packageInfo = null;
        String mainActivity = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) return null;
        Intent intent = new Intent(TextDecoder.decode(new byte[]{},  119), null);
        intent.addCategory(StringDecoder.decode(new byte[]{}, 111));
        intent.setPackage(packageInfo.packageName);
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : resolveInfoList) {
            Logger2.run(StringDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 6) + info);
        }
        ResolveInfo resolveInfo = resolveInfoList.iterator().next();
        if (resolveInfo != null) {
            mainActivity = resolveInfo.activityInfo.name;
        }
        return mainActivity;
    }

    /**
     * The kill is posted through AdInfo, and exitApp is called right after posting, not after the
     * kill has run.
     */
    public void exitProcess() {
        AdInfo.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        AdInfo.getInstance().exitApp();
    }

    /**
     * Logs in only when the activity's class is the configured main activity or the resolved
     * launcher activity; any other caller disables and hides the banner. A null or finishing
     * activity does nothing.
     */
    public final void verifyCallerAndLogin(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger2.run(TextDecoder.decode(new byte[]{}, 96), TextDecoder.decode(new byte[]{}, 253));
            return;
        }
        String str = LaunchConfig.getInstance().getMainActivityName();
        String callerName = activity.getClass().getName();
        String laucherAcitivity = findLauncherActivity(activity, activity.getPackageName());
        Logger2.run(StringDecoder.decode(new byte[]{}, 15), StringDecoder.decode(new byte[]{}, 3) + str + StringDecoder.decode(new byte[]{}, 158) + callerName + StringDecoder.decode(new byte[]{}, 144) + laucherAcitivity);
        // str is dereferenced first, so getMainActivityName must not return null; laucherAcitivity
        // is dereferenced only when str differs from the caller's name.
        if (!str.equals(callerName) && !laucherAcitivity.equals(callerName)) {
            Logger2.run(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 79));
            bannerEnabled = false;
            hideBanner();
        } else {
            login(activity, new LoginCallback() {
                @Override
                public void onSuccess(String result) {
                    Logger2.run(StringDecoder.decode(new byte[]{}, 2), StringDecoder.decode(new byte[]{}, 2) + result);
                }

                @Override
                public void onFailure(int code, String message) {
                    Logger2.run(StringDecoder.decode(new byte[]{}, 235), StringDecoder.decode(new byte[]{}, 190));
                    // On failure it calls itself again while the signature config is missing,
                    // which repeats for as long as login keeps failing, each round paced by
                    // login's 1 s failure delay.
                    if (isSignatureMissingFor(GalraTorManager.this)) verifyCallerFor(GalraTorManager.this, activity);
                }
            });
        }

    }

    /**
     * In login, onSuccess is always called with an empty string on the UI thread; onFailure gets
     * the SDK code and a fixed prefix followed by that code.
     */
    public interface LoginCallback {
        void onSuccess(String result);
        void onFailure(int errorCode, String msg);
    }
    /**
     * Each attempt starts polling again and records an analytics event before calling miLogin; the
     * result arrives in finishLoginProcess.
     */
    public final void login(Activity activity, final LoginCallback callback) {
        Logger2.run(TextDecoder.decode(new byte[]{}, 174), TextDecoder.decode(new byte[]{}, 182));
        startPolling();
        Logger2.run(StringDecoder.decode(new byte[]{}, 149), TextDecoder.decode(new byte[]{}, 170));
        AnalyticsTracker.getInstance().event(AppContext.getInstance().getContext(), TextDecoder.decode(new byte[]{}, 136));
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo arg1) {
                Logger2.run(StringDecoder.decode(new byte[]{}, 18), TextDecoder.decode(new byte[]{}, 39) + code);
                switch (code) {
                    // For -18006, neither callback method runs, so a render waiting on this login
                    // gets no result.
                    case -18006:
                        // no action for this code
                        break;
                    case 0:
                        Logger2.run(TextDecoder.decode(new byte[]{}, 42), StringDecoder.decode(new byte[]{}, 11));
                        // UserInfo is published only when the uid is non-empty. uid and sessionId
                        // below are stored whenever arg1 is non-null, and loggedIn is set true
                        // even when arg1 is null.
                        if (arg1 != null && !TextUtils.isEmpty(arg1.getUid())) {
                            UserInfo userInfo = new UserInfo();
                            userInfo.setUid(arg1.getUid());
                            userInfo.setNikename(arg1.getNikename());
                            Logger2.run(TextDecoder.decode(new byte[]{}, 111), StringDecoder.decode(new byte[]{}, 228) + userInfo.toString());
                            UserManager.getInstance().setUserInfo(userInfo);
                        }
                        clearBanner(GalraTorManager.this);
                        Logger2.run(TextDecoder.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 73));
                        AnalyticsTracker.getInstance().event(AppContext.getInstance().getContext(), StringDecoder.decode(new byte[]{}, 72));
                        if (arg1 != null) {
                            setUid(GalraTorManager.this, arg1.getUid());
                            setSessionId(GalraTorManager.this, arg1.getSessionId());
                        }
                        setLoggedIn(GalraTorManager.this, true);
                        // The success callback runs on the UI thread; reportUserInfo starts right
                        // after posting it and runs alongside it on its own thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onSuccess("");
                            }
                        });
                        reportUserInfoFor(GalraTorManager.this);
                        break;
                    default:
                        // A failure with a null callback is dropped. Otherwise only the first
                        // failure schedules delivery after 1000. For example, two failures 300 ms
                        // apart give one onFailure carrying the first code, because loginRetrying
                        // stays true until the delayed runnable resets it.
                        if (callback != null) {
                            if (!loginRetrying) {
                                loginRetrying = true;
                                MainThreadHandler.cacheFile(new Runnable() {
                                    @Override
                                    public void run() {
                                        setLoginRetrying(GalraTorManager.this, false);
                                        callback.onFailure(code, TextDecoder.decode(new byte[]{}, 48) + code);
                                    }
                                }, 1000);
                            }
                        }
                        break;
                }
            }
        });
    }
    /**
     * Starts a new thread on each call. The body is the query string built from productCode, uid
     * and sessionId, then a fixed separator, then a signature over the same map with signKey,
     * posted to appId. An empty reply from httpPost, meaning no 200 or an exception, ends the
     * thread without an event.
     */
    public final void reportUserInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<>();
                params.put(TextDecoder.decode(new byte[]{}, 192), getProductCode(GalraTorManager.this));
                params.put(TextDecoder.decode(new byte[]{}, 99), getUid(GalraTorManager.this));
                params.put(StringDecoder.decode(new byte[]{}, 49), getSessionId(GalraTorManager.this));
                String queryString = RequestSigner.buildQuery(params);
                try {
                    String signature = RequestSigner.sign(params, getSignKey(GalraTorManager.this));
                    // Despite its name, this fixed string is placed in the body between the query
                    // and the signature, not used as the address.
                    String url = StringDecoder.decode(new byte[]{}, 220);
                    String postResp = httpPost(getAppId(), queryString + url + signature);
                    Logger2.run(StringDecoder.decode(new byte[]{}, 217), TextDecoder.decode(new byte[]{}, 80) + postResp);
                    if (TextUtils.isEmpty(postResp)) return;
                    JSONObject jSONObject = new JSONObject(postResp);
                    String status = StringDecoder.decode(new byte[]{}, 101);
                    String msg = TextDecoder.decode(new byte[]{}, 99);
                    // resultCode falls back to -1 when the key is absent; token falls back to 0,
                    // so it is added to the event only when the reply carries a positive value.
                    int resultCode = jSONObject.optInt(TextDecoder.decode(new byte[]{}, 176), -1);
                    int token = jSONObject.optInt(TextDecoder.decode(new byte[]{}, 203));
                    Logger2.run(StringDecoder.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 7) + token);
                    // The default status and msg are replaced only when resultCode is 200 and the
                    // nested code is 407, 408 or 409; every other reply sends the defaults.
                    if (200 == resultCode) {
                        int resp = jSONObject.optInt(TextDecoder.decode(new byte[]{}, 217), -1);
                        switch (resp){
                            case 407:
                                status =  StringDecoder.decode(new byte[]{}, 94);
                                msg = TextDecoder.decode(new byte[]{}, 198);
                                break;
                            case 408:
                                status =  StringDecoder.decode(new byte[]{}, 162);
                                msg = TextDecoder.decode(new byte[]{}, 232);
                                break;
                            case 409:
                                status =  TextDecoder.decode(new byte[]{}, 12);
                                msg = TextDecoder.decode(new byte[]{}, 216);
                                break;
                            default:
                                break;
                        }
                    }
                    HashMap<String, String> map = new HashMap<>();
                    map.put(StringDecoder.decode(new byte[]{}, 118), status);
                    map.put(TextDecoder.decode(new byte[]{}, 36), msg);
                    map.put(TextDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 40));
                    if (token > 0) map.put(TextDecoder.decode(new byte[]{}, 215), String.valueOf(token));
                    Logger2.run(TextDecoder.decode(new byte[]{}, 231), StringDecoder.decode(new byte[]{}, 239));
                    AnalyticsTracker.getInstance().event(AppContext.getInstance().getContext(), TextDecoder.decode(new byte[]{}, 84), map);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).start();
    }

    public final boolean isSignatureMissing() {
        String value = ConfigReader.getConfigValue(StringDecoder.decode(new byte[]{}, 248));
        Logger2.warn(StringDecoder.decode(new byte[]{}, 64), TextDecoder.decode(new byte[]{}, 39) + value);
        // True when the config value is null, empty or equal to a fixed string.
        return TextUtils.isEmpty(value) || value.equals(StringDecoder.decode(new byte[]{}, 188));
    }
    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        // Clearing exiting here means that after the activity stops, a new exit request can open
        // the exit flow again.
        exiting = false;
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        if (exiting) {
            exiting = false;
        }
    }

    /**
     * Sends a POST with three fixed headers and 10 s connect and read timeouts, and returns the
     * body only for HTTP 200. Each line read is followed by a fixed separator; any other status or
     * an exception returns what was collected so far, usually empty.
     */
    public final String httpPost(String urlToken, String jsonParams) {
        StringBuilder resp = new StringBuilder();
        HttpURLConnection urlConnection = null;
        try {
            URL url = new URL(urlToken);
            urlConnection = (HttpURLConnection) url.openConnection();

            urlConnection.setRequestMethod(StringDecoder.decode(new byte[]{}, 33));
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 90), TextDecoder.decode(new byte[]{}, 83));
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 61), TextDecoder.decode(new byte[]{}, 162));
            urlConnection.setRequestProperty(StringDecoder.decode(new byte[]{}, 72), TextDecoder.decode(new byte[]{}, 3));
            urlConnection.setUseCaches(false);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);

            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            urlConnection.connect();
            DataOutputStream output = new DataOutputStream(urlConnection.getOutputStream());
            // writeBytes keeps only the low eight bits of each char, so the body should hold
            // single-byte characters.
            output.writeBytes(jsonParams);
            output.flush();
            output.close();
            if (HttpURLConnection.HTTP_OK == urlConnection.getResponseCode()) {
                InputStreamReader inputStreamReader = new InputStreamReader(urlConnection.getInputStream(), TextDecoder.decode(new byte[]{}, 31));
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String temp = null;
                while ((temp = reader.readLine()) != null) {
                    resp.append(temp).append(TextDecoder.decode(new byte[]{}, 221));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the connection is always released.
            if (urlConnection != null)urlConnection.disconnect();
        }
        return resp.toString();
    }
    /**
     * The UnifiedPayListener is given this manager, the request, the flag, the activity and the
     * product, so it can report the result of the payment.
     */
    public final void unifiedPay(Activity activity, PageRecord provider, MiBuyInfo product, final boolean isPay) {
        MiCommplatform.getInstance().miUniPay( activity, product, new UnifiedPayListener(this, provider, isPay, activity, product));
    }
    /**
     * A request without a product code ends at once with state -3. Otherwise one unit is bought
     * under the request's order id, with the app id, stored device id and request user info joined
     * by fixed separators as the CP user info.
     */
    public final void preparePay(Activity activity, PageRecord provider, boolean status) {
        Logger2.run(TextDecoder.decode(new byte[]{}, 218), TextDecoder.decode(new byte[]{}, 36) + provider);
        String productCode = provider.getProductCode();
        if (productCode == null) {
            provider.setState(-3);
            onResult(provider);
            return;
        }
        String extraInfo = DeviceHelper.getAppId() + StringDecoder.decode(new byte[]{}, 178) + DeviceHelper.readStoredDeviceId() + TextDecoder.decode(new byte[]{}, 8) + provider.getUserInfo();
        MiBuyInfo buyInfo = new MiBuyInfo();
        buyInfo.setCpOrderId(provider.getOrderId());
        buyInfo.setProductCode(productCode);
        buyInfo.setCount(1);
        buyInfo.setCpUserInfo(extraInfo);
        Logger2.run(TextDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 251) + provider.getOrderId());
        Logger2.run(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 24) + extraInfo);
        // The isPay flag is always true on this path, whatever status was passed in.
        unifiedPay(activity, provider, buyInfo,true);
    }

    public final void scheduleBanner() {
        Handler handler = MainThreadHandler.mode();
        // Delayed 2000 ms on the main-thread handler, so showBanner touches views only on the UI
        // thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showBannerFor(GalraTorManager.this);
            }
        }, 2000);
    }
    public final void startStatusCheck() {
        // Runs when statusTask completes a check. A valid signature re-enables the banner and
        // checks the current activity, which may be null, through verifyCallerAndLogin; an invalid
        // one disables and hides the banner.
        statusTask.setCallback(new app.config.xml.Callback() {
            @Override
            public void onComplete() {
                boolean isValid = AppEnvironment.isSignatureValid();
                Logger2.run(StringDecoder.decode(new byte[]{}, 215), TextDecoder.decode(new byte[]{}, 149) + isValid);
                if (isValid) {
                    setBannerEnabled(GalraTorManager.this, true);
                    Activity activity = AppContext.getInstance().getActivity();
                    verifyCallerFor(GalraTorManager.this, activity);
                } else {
                    setBannerEnabled(GalraTorManager.this, false);
                    clearBanner(GalraTorManager.this);
                }
            }
        });
    }

    @Override
    public int getChannelId() {
        return 106;
    }

    @Override
    public int getPriority() {
        return 3;
    }
}
