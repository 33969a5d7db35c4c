/*
 * Loads pay and ad channel classes by name, forwards app and activity lifecycle events to them,
 * and routes pay requests and results through one shared instance. loadConfig reads XML records
 * from LocalDb into yxClassNames, pluginClassNames and mode. initSdk then maps text from an asset
 * XML through mode into container and targetPath. initChannels builds ChannelApplication objects
 * into signature, and init builds LaunchPrompt objects into getTemplateName, so
 * applicationAttachBaseContext has to run before applicationOnCreate and before activityOnCreate.
 * onPayStart picks a channel by pay type and either hands the page to it or builds a result with
 * showPageResult; showPage delivers records to activityListener and buffers them until one is set.
 */
package app.sdk.pay.channel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alt.t.ChannelApplication;
import com.zennolia.ConfigReader;
import com.device.info.DeviceHelper;
import com.app.sdk.GameSdk;
import com.jh.qqttl.mi.R;
import com.k.w.LaunchPrompt;
import com.qq.e.base.IInApp;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import app.res.text.codec.impl.StringDecoder;
import app.res.text.codec.impl.TextDecoder;
import app.sdk.base.common.core.HttpClient;
import app.sdk.base.common.display.DisplayUtil;
import app.sdk.base.common.executor.BackgroundExecutor;
import app.sdk.base.common.privilege.PrivilegeNotifier;
import app.sdk.base.common.util.ChannelUtil;
import app.sdk.base.common.util.JsonUtil;
import app.sdk.core.common.util.LocalDb;
import app.sdk.base.common.util.Logger2;
import app.sdk.base.common.util.MainThreadHandler;
import app.sdk.base.common.util.MainThreadRunner;
import app.sdk.base.common.util.Prefs;
import app.sdk.base.runtime.config.SdkConfig;
import app.sdk.base.runtime.context.ContextHolder;
import app.sdk.base.runtime.meta.ManifestConfig;
import app.sdk.pay.order.PayGate;
import app.sdk.pay.order.PayParams;
import app.init.AnalyticsTracker;

/**
 * 渠道类加载管理
 */
public class AdInfo extends HttpClient {

    /**
     * Receives finished records from showPageResult through onActivity, and receives shown
     * channels through onPrompt from setSettingsProvider and setStoredListener.
     */
    public interface SettingsProvider {
        void onActivity(PageRecord page);

        void onPrompt(LaunchPrompt channel);
    }

    /**
     * Gets each record passed to showPage; records that arrive while no listener is set wait in
     * lastSyncTime and are replayed by setActivityListener.
     */
    public interface ActivityListener {
        void onActivity(PageRecord page);
    }

    public interface NativeAdManager {

    }

    /**
     * Implemented once, by payEventHandler, which showPageResult calls for failed type-1 records.
     */
    public interface EventMessage {
        void onActivity(PageRecord page);
    }


    public interface AdBridge {
        void onActivity(PageRecord page);

        void onFail();
    }

    /**
     * Filled by loadConfig without duplicates; being static, it is shared by every instance and
     * cleared on each reload. initChannels loads each name as a ChannelApplication and skips names
     * that fail to load or are not subclasses.
     */
    public static final List<String> yxClassNames = new ArrayList<String>();//渠道YX类
    /**
     * Filled by loadConfig without duplicates; init loads each name as a LaunchPrompt in list
     * order, silently skipping any that fail.
     */
    public static final List<String> pluginClassNames = new ArrayList<String>();//pyx配置的渠道
    /**
     * Cached pay type: 0 makes getLogoLayout read it again from Prefs, and setPayTypeValue
     * overwrites it.
     */
    public int logoLayout;//充值的支付
    /**
     * Maps a market text to its weight; parseType looks text up here. A record with market "m" and
     * an empty weight element stores m=1, so parseType("m") returns 1.
     */
    public final HashMap<String, Integer> mode = new HashMap<String, Integer>();

    /**
     * Set only by initSdk from the asset XML; getCurrentPayType returns it only while the matching
     * channel passes isPayTypeEnabled.
     */
    public int targetPath = 0;//配置的支付类型
    /**
     * Market type read by getMarketType; getDefaultPayType prefers it over labelView below 10, and
     * resolvePayType(12) tries it first.
     */
    public int container = 0;//配置的总渠道
    /**
     * LaunchPrompt channels in the order of pluginClassNames; findChannel and isPayTypeEnabled
     * take the first channel with a given state, so this order decides between channels that share
     * a state.
     */
    public final List<LaunchPrompt> getTemplateName = new ArrayList<LaunchPrompt>();
    /**
     * ChannelApplication objects from initChannels; initChannel drops entries whose shouldRemove
     * is true while it scans them.
     */
    public final List<ChannelApplication> signature = new ArrayList<ChannelApplication>();
    /**
     * Pages shown before an ActivityListener existed, replayed in order and then cleared by
     * setActivityListener.
     */
    public final List<PageRecord> lastSyncTime = new ArrayList<PageRecord>();
    /**
     * Host-supplied actions, all null until set: openExitGame runs createViews first and then
     * patchUrl, openMoreGame runs packageName, openCertification runs hintImage, the exit dialog's
     * cancel button runs firstLayout and then secondOffset, and setvivoPrivilegeGame runs items.
     */
    public Runnable patchUrl = null;
    public Runnable createViews = null;
    public Runnable packageName = null;
    public Runnable hintImage = null;
    public Runnable secondOffset = null;
    public Runnable firstLayout = null;
    public Runnable items = null;
    /**
     * Pay type set by the game through setPayType; getDefaultPayType falls back to it.
     */
    public int labelView = 0;//游戏设置的支付类型
    /**
     * -1 means setMarket has never run, which keeps getDefaultPayType from resolving a market
     * lazily.
     */
    public int requestedMarket = -1;
    /**
     * Last non-empty config URL for which a download was started; setMarket downloads again only
     * when the URL changes.
     */
    public String lastDownloadUrl = "";

    /**
     * Three run-once guards: enabledFlag for init, contextInitialized for initSdk and enabled for
     * initChannels. Each is set before the work runs, so a failed first run is not retried.
     */
    public boolean enabledFlag = false;
    public boolean contextInitialized = false;
    public boolean enabled = false;
    public SettingsProvider channelCallback = null;
    public ActivityListener activityListener = null;
    /**
     * Once it is 2 it stays 2 (see setSdkStatus); isSdkStarted is true for any positive value.
     */
    public int sdkStatus = 0;
    public String tag = StringDecoder.decode(new byte[]{}, 36);
    /**
     * Used by showPageResult for a failed record of kind 1 after the SDK has started; it passes
     * the record again to the state-13 channel, but only while that channel is shown.
     */
    public EventMessage payEventHandler = new EventMessage() {
        @Override
        public void onActivity(PageRecord page) {
            LaunchPrompt fq = findChannel(13);
            if (fq != null && fq.isShown()) {
                Logger2.d(tag,
                        TextDecoder.decode(new byte[]{}, 161));
                fq.onPrompt(ContextHolder.getInstance().getActivity(), page);
            }
        }
    };
    /**
     * Initialized once in init; onPayStart asks it whether a price skips channel payment, and
     * showPageResult gives it every record.
     */
    public PayFilter keyTwo = new PayFilter();
    /**
     * Assigned and cleared only inside posted main-thread runnables; showLoading and hideLoading
     * read it on the calling thread for their early exits.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Returns the single instance that HttpClient keeps for this class.
     */
    public static AdInfo getInstance() {
        return (AdInfo) HttpClient.getInstance(AdInfo.class);
    }


    /**
     * Runs once per process. It reloads the channel config first, so mode is filled before
     * parseType is used. A missing asset, missing element or parse error leaves container and
     * targetPath as they were (0 by default).
     */
    public void initSdk(Context context) {
        synchronized (this) {
            if (contextInitialized) {
                return;
            }
            contextInitialized = true;
            // loadConfig is called outside the try, so an exception it lets through leaves this
            // method, and contextInitialized is already true.
            loadConfig(context);
            InputStream inputStream = null;
            try {
                AssetManager assetManager = context.getAssets();
                inputStream = assetManager.open(StringDecoder.decode(new byte[]{}, 247));
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder;
                builder = factory.newDocumentBuilder();
                Document document = builder.parse(inputStream);
                Element gameElement = document.getDocumentElement();
                if (gameElement != null) {
                    NodeList nodeList = gameElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 181));
                    Element element = (Element) nodeList.item(0);
                    if (element != null) {
                        String payTypeValue = element.getTextContent();
                        // The text of the first matching element becomes the market type through
                        // mode; text not in mode gives 0.
                        container = parseType(payTypeValue);
                    }
                    NodeList gameList = gameElement.getElementsByTagName(TextDecoder.decode(new byte[]{}, 37));
                    String payType;
                    // The first section is tried and the second is read only when the first is
                    // absent. If the chosen section lacks its pay element, the method returns
                    // before targetPath is set.
                    Element gameElement1 = (Element) gameList.item(0);
                    if (gameElement1 != null) {
                        NodeList payTypeList = gameElement1.getElementsByTagName(StringDecoder.decode(new byte[]{}, 238));
                        Element payTypeElement = (Element) payTypeList.item(0);
                        if (payTypeElement == null) {
                            return;
                        }
                        payType = payTypeElement.getAttribute(TextDecoder.decode(new byte[]{}, 158));
                    } else {
                        gameList = gameElement.getElementsByTagName(StringDecoder.decode(new byte[]{}, 176));
                        gameElement1 = (Element) gameList.item(0);
                        if (gameElement1 == null) {
                            return;
                        }
                        NodeList payTypeList = gameElement1.getElementsByTagName(StringDecoder.decode(new byte[]{}, 36));
                        Element payTypeElement = (Element) payTypeList.item(0);
                        if (payTypeElement == null) {
                            return;
                        }
                        payType = payTypeElement.getAttribute(TextDecoder.decode(new byte[]{}, 142));

                    }
                    // An empty attribute is not a key in mode (loadConfig never stores empty
                    // market text), so it gives 0.
                    targetPath = parseType(payType);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Returns the weight stored for typeText, or 0 when the map is empty or has no such key; with
     * mode {a=3}, parseType("a") is 3 and parseType("b") is 0.
     */
    public int parseType(String typeText) {
        int type = 0;
        if (mode != null && mode.size() > 0) {
            if (mode.get(typeText) != null) {
                type = mode.get(typeText);
            }
        }
        return type;
    }


    /**
     * 根据Application实现YX类，用来对应的渠道初始化类
     */
    public void initChannels() {
        // Runs once; it needs loadConfig to have filled yxClassNames first, since an empty list
        // leaves signature empty for good. newInstance needs a public no-argument constructor, and
        // any load or construction error skips that name.
        synchronized (AdInfo.this) {
            if (!enabled) {
                enabled = true;
                for (String className : AdInfo.yxClassNames) {
                    ClassLoader classLoader = getClass().getClassLoader();
                    try {
                        Class<? extends ChannelApplication> clazz = ChannelApplication.class;
                        Class<?> loadedClass = classLoader.loadClass(className);
                        if (clazz.isAssignableFrom(loadedClass)) {
                            ChannelApplication yx = (ChannelApplication) loadedClass.newInstance();
                            signature.add(yx);
                        }

                    } catch (Exception localException) {

                    }
                }

            }
        }

    }

    /**
     * Clears all three collections first, so a reload replaces old entries instead of adding to
     * them. A null or empty query result leaves them empty.
     */
    public final void loadConfig(Context context) {
        yxClassNames.clear();
        pluginClassNames.clear();
        mode.clear();
        try {
            List<String> adsConfig = LocalDb.query(context, SdkConfig.getInstance()
                    .getValue(StringDecoder.decode(new byte[]{}, 145)));//读取渠道的文件
            if (adsConfig == null || adsConfig.size() == 0) {
                return;
            }
            Logger2.d(tag, StringDecoder.decode(new byte[]{}, 149) + adsConfig.size());
            // Each record is a separate XML document, and only the first element of each tag is
            // read. An IO or parse error ends the loop, keeping entries from earlier records.
            for (String string : adsConfig) {
                InputStream isrc = new ByteArrayInputStream(string.getBytes());
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                DocumentBuilder builder;
                builder = factory.newDocumentBuilder();
                Document doc = builder.parse(isrc);
                Element adsDoc = doc.getDocumentElement();
                if (adsDoc != null) {
                    Element pluginTEXT = (Element) adsDoc.getElementsByTagName(StringDecoder.decode(new byte[]{}, 55)).item(0);
                    if (pluginTEXT != null) {
                        if (!pluginClassNames.contains(pluginTEXT.getTextContent())) {
                            pluginClassNames.add(pluginTEXT.getTextContent());
                        }
                    }
                    Element YXTEXT = (Element) adsDoc.getElementsByTagName(TextDecoder.decode(new byte[]{}, 18)).item(0);
                    if (YXTEXT != null) {
                        if (!yxClassNames.contains(YXTEXT.getTextContent())) {
                            yxClassNames.add(YXTEXT.getTextContent());
                        }
                    }
                    String marketText = "";
                    Element marketChannel = (Element) adsDoc.getElementsByTagName(StringDecoder.decode(new byte[]{}, 217)).item(0);
                    if (marketChannel != null) {
                        marketText = marketChannel.getTextContent();
                    }
                    // The default weight is 1. A non-numeric weight makes Integer.parseInt throw
                    // NumberFormatException, which these catch blocks do not handle.
                    int weight = 1;
                    Element weightText = (Element) adsDoc.getElementsByTagName(TextDecoder.decode(new byte[]{}, 78)).item(0);
                    if (weightText != null) {
                        if (weightText.getTextContent() != null && weightText.getTextContent().length() > 0) {
                            weight = Integer.parseInt(weightText.getTextContent());
                        }
                    }
                    // A record with no market text still adds its class names but puts nothing
                    // into mode.
                    if (marketText.length() > 0) {
                        mode.put(marketText, weight);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs once, though activityOnCreate calls it for every activity. It builds the LaunchPrompt
     * channels and initializes every channel except those of priority 1, then sets up ReportCache
     * and JsonUtil. Finally it tells PrivilegeNotifier whether any channel has one of the special
     * states.
     */
    public void init(Context context) {
        synchronized (AdInfo.this) {
            if (enabledFlag) {
                return;
            }
            enabledFlag = true;
            keyTwo.initSuccess(StringDecoder.decode(new byte[]{102, 104, 100, 119, 69, 88, 119, 90, 82, 106, 90, 88, 76,
                    110, 69, 68, 90, 103, 86, 113, 71, 72, 119, 61, 10}, 8));
            int privilegeChannelCount = 0;
            for (String className : pluginClassNames) {
                ClassLoader classLoader = getClass().getClassLoader();
                try {
                    Class<? extends LaunchPrompt> clazz = LaunchPrompt.class;
                    Class<?> loadedClass = classLoader.loadClass(className);
                    if (clazz.isAssignableFrom(loadedClass)) {
                        LaunchPrompt fq = (LaunchPrompt) loadedClass.newInstance();
                        getTemplateName.add(fq);
                    }
                } catch (Exception localException) {
                }
            }
            // Channels of priority 1 are not passed to initChannel here; only isPayTypeEnabled or
            // onPayStart initialize them later.
            for (LaunchPrompt channel : getTemplateName) {
                if (channel.getPriority() != 1) {
                    initChannel(channel);
                } else {
                    if (privilegeChannelCount == 0) {
                        privilegeChannelCount = 1;
                    }
                }
            }

            ReportCache.getInstance().init(context);
            JsonUtil.init(getContext());
            if (PrivilegeNotifier.listener != null) {
                boolean deepPrivilegeChannels = containsSpecialChannel(getTemplateName);
                PrivilegeNotifier.listener.onResult(deepPrivilegeChannels);
            }
        }
    }


    /**
     * Returns true as soon as any channel's state is 104, 106, 107 or 113; a null or empty list
     * gives false.
     */
    public final boolean containsSpecialChannel(List<LaunchPrompt> channels) {
        if (channels == null || channels.size() == 0) {
            return false;
        }

        for (int i = 0; i < channels.size(); i++) {
            LaunchPrompt fq = channels.get(i);
            int state = fq.getState();
            if (state == 104
                    || state == 106
                    || state == 107
                    || state == 113
                    ) {
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化单个渠道
     */
    public final boolean initChannel(LaunchPrompt fq) {
        if (!fq.isShown()) {
            Iterator<ChannelApplication> iterator = signature.iterator();
            for (; ; ) {
                if (iterator.hasNext()) {
                    ChannelApplication pyx = iterator.next();
                    if (pyx.shouldRemove()) {
                        iterator.remove();
                    } else {
                        int stateA = pyx.getState();
                        int stateB = fq.getState();
                        if (stateA == stateB) {
                            return false;
                        }
                    }
                } else {
                    return fq.canShow(ContextHolder.getInstance().getContext());
                }
            }

        } else if (fq.isReady()) {
            int state = fq.getState();
            String uniqueId = fq.getTag();
            GameSdk.reportChannel(state, uniqueId);
            return true;
        } else {
            int state = fq.getState();
            GameSdk.reportChannel(state, "");
            return true;
        }
    }

    /**
     * Status 2 is final: after set(1) and then set(2), a later set(0) leaves it at 2.
     */
    public void setSdkStatus(int status) {
        if (sdkStatus != 2) {
            sdkStatus = status;
        }
    }

    public boolean isSdkStarted() {
        if (sdkStatus > 0) {
            return true;
        }
        return false;
    }

    /**
     * Order matters: config and the asset are read, then the ChannelApplication objects are built,
     * and only then does each get attachBaseContext.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        initSdk(application);
        initChannels();
        for (ChannelApplication yx : signature) {
            yx.attachBaseContext(application, context);
        }
    }

    /**
     * Relies on signature filled by applicationAttachBaseContext; without that call nothing is
     * notified.
     */
    public void applicationOnCreate(Application application) {
        for (ChannelApplication fq : signature) {
            fq.onCreate(application);
        }
    }

    /**
     * The launch intent is forwarded only when init has already run and the activity implements
     * IInApp. On the first activity enabledFlag is still false, so its intent is not forwarded.
     */
    public void activityOnCreate(Activity activity) {
        if (enabledFlag) {
            if (activity.getIntent() != null) {
                if (activity instanceof IInApp) {
                    activityOnNewIntent(activity.getIntent());
                }
            }
        }
        init(activity);
    }

    /**
     * Like the other lifecycle forwards below, this reaches only channels whose isShown is true at
     * the moment of the call.
     */
    public void activityOnStart(Activity activity) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onStart(activity);
            }
        }

    }

    public void activityOnResume(Activity activity) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onResume(activity);
            }
        }
        // Each resume calls decrementPending on ReportCache, and each pause calls onInit on it.
        ReportCache.getInstance().decrementPending();

    }

    /**
     * The pause event reaches channels as onStop.
     */
    public void activityOnPause(Activity activity) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onStop(activity);
            }
        }
        ReportCache.getInstance().onInit();
    }

    public void activityOnDestroy(Activity activity) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onDestroy(activity);
            }
        }
    }


    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onActivityResult(activity, requestCode, resultCode, data);
            }
        }
    }



    public void activityOnNewIntent(Intent intent) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onNewIntent(intent);
            }
        }
    }

    public Context getContext() {
        return ContextHolder.getInstance().getContext();
    }

    public Application getApplication() {
        return ContextHolder.getInstance().getApplication();
    }

    /**
     * True only while no hintImage action is set.
     */
    public boolean isCertificationed() {
        if (hintImage != null) {
            return false;
        }
        return true;
    }

    /**
     * True once an action for the more-games entry has been set.
     */
    public boolean isMoreGame() {
        if (packageName != null) {
            return true;
        }
        return false;
    }

    /**
     * True when the device's unique id contains the marker text or when an exit action is set.
     */
    public boolean isExitGame() {
        if (DeviceHelper.getUniqueId().contains(TextDecoder.decode(new byte[]{}, 173))) {
            return true;
        }
        if (createViews != null || patchUrl != null || createViews != null) {
            return true;
        }
        return false;
    }

    /**
     * Returns the first channel whose state equals key, or null.
     */
    public LaunchPrompt findChannel(int key) {

        for (LaunchPrompt channel : getTemplateName) {
            if (channel.getState() == key) {
                return channel;
            }
        }

        return null;
    }

    /**
     * When the game set no pay type and setMarket asked for a positive market, it resolves that
     * market first and keeps the result. With container 3 it returns 3 for labelView 5, but
     * returns 11 for labelView 11; with container 0 it returns labelView.
     */
    public int getDefaultPayType() {
        if (labelView == 0 && requestedMarket > 0) {
            int pay = resolvePayType(requestedMarket);
            setPayType(pay);
        }
        if (getMarketType() != 0 && labelView < 10) {
            return getMarketType();
        }
        return labelView;
    }

    public int getMarketType() {
        return container;
    }

    public void setPayType(int payType) {
        labelView = payType;
    }

    /**
     * A stored 0 is read from Prefs again on every call, since 0 also means not loaded.
     */
    public int getLogoLayout() {
        if (logoLayout == 0) {
            int ibuka = Prefs.getInt(StringDecoder.decode(new byte[] {}, 67), 0);
            logoLayout = ibuka;
        }
        return logoLayout;
    }

    /**
     * openPage is passed to MainThreadHandler.loaded with 4000L, while delivery to the listener,
     * or buffering, and the result report run in a separate post.
     */
    public void showPage(final PageRecord page) {
        Logger2.i(tag, TextDecoder.decode(new byte[]{}, 205));
        MainThreadHandler.loaded(new Runnable() {
            @Override
            public void run() {
                AdInfo.this.openPage(page);
            }
        }, 4000L);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (activityListener != null) {
                    activityListener.onActivity(page);
                } else {
                    lastSyncTime.add(page);// 监听设置前的回调先缓存
                }
                GameSdk.reportPayResult(PageRecord.onActivity(page));
            }
        });
    }

    /**
     * Replays onPrompt at once for every channel already shown, so a provider set late still hears
     * about them; null only clears it.
     */
    public void setSettingsProvider(SettingsProvider proConfig) {
        this.channelCallback = proConfig;
        if (proConfig != null) {
            for (LaunchPrompt channel : getTemplateName) {
                if (channel == null) {
                    continue;
                }
                if (channel.isShown()) {
                    this.channelCallback.onPrompt(channel);
                }

            }
        }
    }

    /**
     * The hintImage action runs on the main thread, and only if it is set when the post runs.
     */
    public void openCertification(NativeAdManager listener) {
        setCCertificationListener(listener);
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (hintImage != null) {
                    hintImage.run();
                }
            }
        });
    }

    public void setCCertificationListener(final NativeAdManager listener) {

    }

    /**
     * Resolution happens only when the level changes and is deferred to the main thread. The
     * config download is checked on every call, but runs only for a non-empty URL different from
     * the last one. lastDownloadUrl is updated before the background download, so a failed
     * download is not retried for the same URL.
     */
    public void setMarket(final int level) {
        if (requestedMarket != level) {
            requestedMarket = level;
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    int fugao = resolvePayType(level);
                    if (fugao != getDefaultPayType()) {
                        setPayType(fugao);
                    }
                }
            });

        }

        final String version = ConfigReader.getConfigValue(TextDecoder.decode(new byte[]{}, 97));
        if (version.length() > 0 && !lastDownloadUrl.equals(version)) {
            lastDownloadUrl = version;
            BackgroundExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    downloadFile(AdInfo.this.getApplication().getFilesDir().getAbsolutePath(), version);
                }
            });
        }
    }


    /**
     * Saves one file from fileUrl into the directory path given as file. The name comes from the
     * URL, replaced by the first group of the pattern when a header field matches it. Every
     * exception, including a rejected name, is caught here and dropped.
     */
    public void downloadFile(String file, String fileUrl) {
        try {
            System.currentTimeMillis();
            URL url = new URL(fileUrl);
            URLConnection con = url.openConnection();
            con.setConnectTimeout(15000);
            con.connect();
            // This is the text after the last separator; if there is no separator, lastIndexOf
            // gives -1 and the whole URL is kept.
            String filename = fileUrl.substring(fileUrl.lastIndexOf(StringDecoder.decode(new byte[]{}, 172)) + 1);
            String disposition = con.getHeaderField(StringDecoder.decode(new byte[]{}, 242));
            if (disposition != null) {
                String patternString = TextDecoder.decode(new byte[]{}, 106);
                Pattern pattern = Pattern.compile(patternString);
                Matcher matcher = pattern.matcher(disposition);
                if (matcher.find()) {
                    String filenameArtifact = matcher.group(1);
                    filename = filenameArtifact;
                }
            }
            // A name with a path separator, NUL, "." or ".." is refused before the connection's
            // stream is opened.
            if (!isPlainFileName(filename)) {
                throw new IOException("invalid file name: " + filename);
            }
            InputStream massageFile = con.getInputStream();
            int fileSize = con.getContentLength();
            if (fileSize <= 0 && massageFile == null) {
                throw new RuntimeException(TextDecoder.decode(new byte[]{}, 113));
            }
            File savefile = new File(file);
            if (!savefile.exists()) {
                savefile.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(file + StringDecoder.decode(new byte[]{}, 66) + filename);
            // Copies in chunks of up to 1024 bytes until read returns -1.
            byte[] IObuffer = new byte[1024];
            int byteRead = 0;
            while ((byteRead = massageFile.read(IObuffer)) != -1) {
                out.write(IObuffer, 0, byteRead);
            }

            massageFile.close();
            out.close();
        } catch (Exception e) {
        }
    }

    /**
     * Accepts only a non-empty single name: no slash, backslash or NUL, and not "." or "..".
     */
    private static boolean isPlainFileName(String name) {
        return name != null && name.length() > 0
                && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    /**
     * Writes payType to Prefs unless the stored value already equals it, updates the logoLayout
     * cache, and for types 10 and 11 also calls ReportCache.showSettings.
     */
    public void setPayTypeValue(final int payType) {
        int pay = Prefs.getInt(StringDecoder.decode(new byte[]{}, 114), 0);
        if (pay == 0) {
            Prefs.putInt(TextDecoder.decode(new byte[]{}, 242), payType);
        } else if (pay != payType) {
            Prefs.putInt(TextDecoder.decode(new byte[]{}, 242), payType);
        }
        this.logoLayout = payType;

        if (11 == payType || 10 == payType) {
            ReportCache.getInstance().showSettings();
        }
    }

    /**
     * 把请求的类型换成可用的渠道类型，不可用时返回0或默认类型
     */
    public int resolvePayType(int requested) {
        if (requested == 0 || 1 == requested) {
            return getCurrentPayType();
        }

        if (2 == requested) {
            if (isPayTypeEnabled(1)) {
                return 1;
            }

            return 0;
        }

        if (3 == requested) {
            if (isPayTypeEnabled(3)) {
                return 3;
            }

            return 0;
        }

        if (4 == requested) {
            if (isPayTypeEnabled(5)) {
                return 5;
            }

            return 0;
        }

        if (5 == requested) {
            if (isPayTypeEnabled(6)) {
                return 6;
            }

            return 0;
        }

        if (6 == requested) {
            if (isPayTypeEnabled(7)) {
                return 7;
            }

            return 0;
        }

        if (8 == requested) {
            if (isPayTypeEnabled(2)) {
                return 2;
            }

            return 0;
        }

        if (10 == requested) {
            if (isPayTypeEnabled(10)) {
                return 10;
            }

            return 0;
        }
        if (11 == requested) {
            if (isPayTypeEnabled(11)) {
                return 11;
            }

            return 0;
        }


        if (12 == requested) {
            if (isPayTypeEnabled(container)) {
                return container;
            }

            return getCurrentPayType();
        }
        if (13 == requested) {
            if (isPayTypeEnabled(13)) {
                return 13;
            }

            return getCurrentPayType();
        }

        if (14 == requested) {
            return 10;
        }


        return 0;
    }


    /**
     * Uses only the first channel with state cl, so the check can run canShow and report the
     * channel; no match returns false.
     */
    public boolean isPayTypeEnabled(int cl) {
        for (LaunchPrompt channel : getTemplateName) {
            int crim = channel.getState();
            if (crim == cl) {
                return initChannel(channel);
            }
        }
        return false;
    }

    /**
     * Gives targetPath while its channel passes isPayTypeEnabled, otherwise 0.
     */
    public final int getCurrentPayType() {
        int payType = targetPath;
        if (isPayTypeEnabled(payType)) {
            return payType;
        }
        return 0;
    }

    /**
     * The parameter name shadows the createViews field; the value is stored only in firstLayout.
     */
    public void setFirstLayout(Runnable createViews) {
        this.firstLayout = createViews;
    }

    public void setSecondOffset(Runnable payOrderListener) {
        this.secondOffset = payOrderListener;
    }

    public void setOpenExitGameCallback(Runnable callBack) {
        this.createViews = callBack;
    }

    /**
     * Buffered pages go to the new listener in arrival order, and the buffer is then cleared so
     * none is delivered twice.
     */
    public void setActivityListener(ActivityListener listener) {
        this.activityListener = listener;
        if (lastSyncTime != null && lastSyncTime.size() > 0) {
            for (PageRecord page : lastSyncTime) {
                listener.onActivity(page);
            }
            lastSyncTime.clear();
        }
    }

    /**
     * Opens this app's own package through DeviceHelper.openAppByUri with the current activity.
     */
    public boolean openAppraise() {
        return openMarket(DeviceHelper.getAppPackageName());
    }

    public boolean openMarket(String packageName) {
        return DeviceHelper.openAppByUri(ContextHolder.getInstance().getActivity(), packageName);
    }

    public void openMoreGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (packageName != null) {
                    packageName.run();
                }
            }
        });
    }

    /**
     * Precedence on the main thread: createViews, then patchUrl, then the built-in exit dialog.
     */
    public void openExitGame() {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (createViews == null) {
                    if (patchUrl == null) {
                        showDialog();
                    } else {
                        patchUrl.run();
                    }
                } else {
                    createViews.run();
                }
            }
        });
    }

    /**
     * Null arguments do nothing. If ReportCache already has a stored value for the source, it
     * prompts through ReportCache and stops. Otherwise a record is built and shown only when the
     * page is ready.
     */
    public void handlePayClick(final PayGate page, final PayParams params) {
        if (page == null || params == null)
            return;
        if (ReportCache.getInstance().getStoredValue(TextDecoder.decode(new byte[]{}, 71), params.getSource())) {//补单
            ReportCache.getInstance().onPrompt(TextDecoder.decode(new byte[]{}, 184), params.getSource());
            return;
        }
        if (page.isReady()) {
            PageRecord payKeyResponse = PayRecords.collectDeviceInfo(params);
            getInstance().showPage(payKeyResponse);
            Logger2.d(tag, TextDecoder.decode(new byte[]{}, 140));
        }
    }

    /**
     * Skips when a dialog is already showing, and shows nothing when there is no current activity;
     * the title and message pair depends on the device's country code.
     */
    public void showLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        Logger2.d(tag, TextDecoder.decode(new byte[]{}, 157));
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (ContextHolder.getInstance().getActivity() != null) {
                    if (!DeviceHelper.getCountryCode().equals(TextDecoder.decode(new byte[]{}, 178))) {
                        progressDialog = ProgressDialog.show(ContextHolder.getInstance().getActivity(), TextDecoder.decode(new byte[]{}, 111)
                                , StringDecoder.decode(new byte[]{}, 108));
                    } else {
                        progressDialog = ProgressDialog.show(ContextHolder.getInstance().getActivity(), TextDecoder.decode(new byte[]{}, 249)
                                , StringDecoder.decode(new byte[]{}, 253));
                    }

                }

            }
        });
    }


    /**
     * Returns early only when a dialog exists but is not showing; with no dialog it still posts
     * and sets the field to null.
     */
    public void hideLoading() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            return;
        }
        Logger2.d(tag, StringDecoder.decode(new byte[]{}, 126));
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = null;
            }
        });
    }


    /**
     * Built-in exit dialog. Its width is 300 dp, cut to 90% of the screen when wider: 900 px on a
     * 720 px screen becomes 648 px. It cannot be cancelled, so only its buttons act. Cancel runs
     * firstLayout or else secondOffset without dismissing; confirm dismisses.
     */
    public void showDialog() {
        LayoutInflater inflater = LayoutInflater.from(ContextHolder.getInstance().getContext());
        LinearLayout myLayout = (LinearLayout) inflater.inflate(R.layout.u5j, null);
        ImageView im_icon = myLayout.findViewById(R.id.sl4);
        final TextView tittle = myLayout.findViewById(R.id.tv_tittle);
        TextView desc = myLayout.findViewById(R.id.tv_desc);
        final TextView cancle = myLayout.findViewById(R.id.tv_left_btn);
        final TextView confirm = myLayout.findViewById(R.id.tv_right_btn);
        final Dialog dialog = new Dialog(ContextHolder.getInstance().getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        dialog.getWindow().setAttributes(lp);
        int myWidth = DisplayUtil.dpToPx(ContextHolder.getInstance().getContext(), 300.0F);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = new DisplayMetrics();
            dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int deviceWidth = dm.widthPixels;
            if (myWidth > deviceWidth) {
                myWidth = (9 * deviceWidth) / 10;
            }
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(myWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.CENTER;
        dialog.setContentView(myLayout, param);
        Logger2.d(tag, TextDecoder.decode(new byte[]{}, 223));
        String channelName = ManifestConfig.getInstance().getConfig(TextDecoder.decode(new byte[]{}, 238));
        // For the matching channel name the icon is hidden but keeps its space, as View.INVISIBLE
        // does.
        if (channelName.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, 127))) {
            im_icon.setVisibility(View.INVISIBLE);
        } else {
            im_icon.setImageBitmap(getAppIcon());
        }
        tittle.setText(StringDecoder.decode(new byte[]{}, 25));
        desc.setText(TextDecoder.decode(new byte[]{}, 0));
        cancle.setText(TextDecoder.decode(new byte[]{}, 159));
        confirm.setText(StringDecoder.decode(new byte[]{}, 54));
        // The default texts are replaced as a group when the device language is Chinese.
        if (Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage())) {
            tittle.setText(TextDecoder.decode(new byte[]{}, 108));
            desc.setText(StringDecoder.decode(new byte[]{}, 244));
            cancle.setText(TextDecoder.decode(new byte[]{}, 247));
            confirm.setText(TextDecoder.decode(new byte[]{}, 176));
        }
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (firstLayout != null) {
                    firstLayout.run();
                } else {
                    if (secondOffset == null) {
                        return;
                    }
                    secondOffset.run();

                }
            }


        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The logout button is shown only for devices whose unique id contains the marker.
        if (DeviceHelper.getUniqueId().contains(TextDecoder.decode(new byte[]{}, 151))) {
            TextView logout = myLayout.findViewById(R.id.tv_logout);
            logout.setVisibility(View.VISIBLE);
            logout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ContextHolder.getInstance().logout();
                }
            });
        }
        dialog.show();
    }

    /**
     * 获取应用图标用于退出游戏弹窗展示
     */
    public final Bitmap getAppIcon() {
        Drawable d = getApplication().getPackageManager().getApplicationIcon(getApplication().getApplicationInfo());
        Logger2.d(tag, TextDecoder.decode(new byte[]{}, 177) + d.getClass().getName());
        // A BitmapDrawable's own bitmap is returned as is; any other drawable is drawn into a new
        // bitmap.
        if (d instanceof BitmapDrawable) {
            return ((BitmapDrawable) d).getBitmap();
        } else {
            return drawableToBitmap(d);
        }
    }

    /**
     * Draws at the drawable's intrinsic size, which must be positive, since Bitmap.createBitmap
     * throws IllegalArgumentException for a zero or negative size.
     */
    public final Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Stores the action and, when it is not null, runs it at once on the calling thread.
     */
    public void setvivoPrivilegeGame(Runnable runnable) {
        items = runnable;
        if (items != null) {
            items.run();
        }
    }

    /**
     * Sends the channel to the settings provider, and does nothing when none is set.
     */
    public void setStoredListener(final LaunchPrompt fq) {
        if (channelCallback != null) {
            channelCallback.onPrompt(fq);
        }
    }


    /**
     * On the main thread, it stores the pay type, then finishes the page at once when the filter
     * accepts the price or the price is not positive. A missing channel, or one with state 0,
     * finishes it with another status. A channel that is not shown is asked to initialize and
     * fails this attempt. Only a shown channel gets the page through onPrompt, for example payType
     * 3 with a shown state-3 channel.
     */
    public void onPayStart(final PageRecord page) {
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                final int fugaoType = page.getPrice();
                final int payType = page.getPayType();
                setPayTypeValue(payType);
                Logger2.d(tag, TextDecoder.decode(new byte[]{}, 14) + keyTwo + StringDecoder.decode(new byte[]{}, 68) + fugaoType);
                if (keyTwo != null && keyTwo.isEnabled(fugaoType)) {
                    page.setRetry(1);
                    page.setStatus(TextDecoder.decode(new byte[]{}, 186));
                    showPageResult(page);
                } else if (fugaoType <= 0) {
                    page.setRetry(1);
                    page.setStatus(TextDecoder.decode(new byte[]{}, 186));
                    showPageResult(page);
                } else {
                    LaunchPrompt fq = findChannel(payType);
                    if (fq == null || fq.getState() == 0) {
                        page.setRetry(1);
                        page.setStatus(TextDecoder.decode(new byte[]{}, 46));
                        showPageResult(page);
                    } else {
                        page.setChannel(fq);
                        if (!fq.isShown()) {
                            fq.canShow(ContextHolder.getInstance().getContext());
                            page.setRetry(1);
                            page.setStatus(StringDecoder.decode(new byte[]{}, 214));
                            showPageResult(page);
                        } else {
                            fq.onPrompt(ContextHolder.getInstance().getActivity(), page);
                        }
                    }
                }
            }
        });
    }


    /**
     * Only code 0 reaches analytics, with the price divided by 100, so 600 is tracked as 6.0;
     * tracking errors are printed and dropped.
     */
    public void openPage(final PageRecord record) {
        Logger2.i(tag, TextDecoder.decode(new byte[]{}, 191) + record.getCode());
        if (record.getCode() == 0) {
            try {
                AnalyticsTracker.getInstance().pay(record.getPrice() / 100f, record.getName(), record.getPayType());
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

    }

    /**
     * openPage runs here on the calling thread, and so does keyTwo.onPageRecord, which runs before
     * the posted callbacks. Type 1 and type 2 reach the settings provider; only type 1 can retry
     * through payEventHandler, and other types get no callback.
     */
    public void showPageResult(final PageRecord record) {
        Logger2.i(tag, TextDecoder.decode(new byte[]{}, 54));
        openPage(record);
        if (record.getType() == 1) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (channelCallback != null) {
                        channelCallback.onActivity(record);
                    }
                    if (isSdkStarted()) {
                        if (record.getCode() != 0){
                            if (record.getKind() == 1) {
                                payEventHandler.onActivity(record);
                            }
                        }
                    }
                }
            });

        } else if (record.getType() == 2) {
            MainThreadRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (channelCallback != null) {
                        channelCallback.onActivity(record);
                    }


                }
            });
        }

        if (keyTwo != null) {
            keyTwo.onPageRecord(record);
        }

    }


    /**
     * Drops the first three characters when the value is longer than three: "abcdef" becomes
     * "def", while "abc", empty or null come back unchanged.
     */
    public String getValueWithoutPrefix(String channel) {
        String value = ChannelUtil.getAppChannel(ContextHolder.getInstance().getContext(), channel);
        return !TextUtils.isEmpty(value) && value.length() > 3 ? value.substring(3) : value;
    }



    /**
     * Forwards the event only to channels shown at the time of the call.
     */
    public void onEvent(String param, String param2, int param3, String param4, String param5, String param6, int param7, int param8, String param9) {
        for (LaunchPrompt channel : getTemplateName) {
            if (channel.isShown()) {
                channel.onEvent(param, param2, param3, param4, param5, param6, param7, param8, param9);
            }
        }
    }

    // The channel's settings and the app's exit, for the pay channels (com.game.galrator).
    public String getValue(String key) {
        return ChannelUtil.getAppChannel(ContextHolder.getInstance().getContext(), key);
    }

    /**
     * Lets channels run work on the main thread through MainThreadRunner.
     */
    public void postToMain(Runnable runnable) {
        MainThreadRunner.post(runnable);
    }

    /**
     * Finishes the current activity and the activities below it in its task with the same
     * affinity; it does nothing when there is no current activity.
     */
    public void exitApp() {
        Activity activity = ContextHolder.getInstance().getActivity();
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
