/*
 * Builds a set of plug-in modules from XML records and fans app, activity, event and payment calls
 * out to them. applicationOnCreate stores the Application, reads the records through loadConfig
 * into two static name lists, and instantiates the lazyClassNames entries at once; init later
 * instantiates the initClassNames entries, so it finds nothing unless applicationOnCreate ran
 * first. Enabled LifecycleCallback instances collect in adModules, which every forwarding method
 * walks in load order before handing off to KeyBehavior or EventMonitor. Query and listener
 * methods delegate straight to EventMonitor.
 */
package app.sdk.init;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.talmetec.AnalyticsFacade;
import com.zennolia.ConfigReader;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;

import app.core.core.common.common.StringTable;
import app.core.core.common.common.TextTable;
import app.sdk.core.common.manager.BaseSdkManager;
import app.sdk.core.common.util.LocalDb;
import app.ads.view.slot.util.Prefs;
import app.ads.view.slot.Logger2;
import app.init.AppInitTask;
import app.init.LifecycleCallback;

public class AdBridge extends BaseSdkManager {

    /**
     * Static, so both name lists are shared by every AdBridge instance and are refilled by each
     * loadConfig call.
     */
    private static final List<String> initClassNames = new ArrayList();
    private static final List<String> lazyClassNames = new ArrayList();
    /**
     * Fallback for getActiveFlag when reading the config value throws; changed only through
     * setActiveFlag.
     */
    private int activeFlag = 0;
    /**
     * Only modules whose isEnabled returned true at load time; each loadClass call adds a new
     * instance.
     */
    private final List<LifecycleCallback> adModules = new ArrayList();
    /**
     * Guards init so the init classes are loaded and started at most once per instance.
     */
    private boolean initialized = false;
    private Application application = null;

    private void loadInitClasses() {
        for (String cls : initClassNames) {
            loadClass(cls);
        }
    }

    /**
     * Returns true for any LifecycleCallback or AppInitTask class, even when the module is
     * disabled and not kept; unknown types, null names and any reflection or constructor failure
     * return false.
     */
    private boolean loadClass(String str) {
        if (str == null) {
            return false;
        }
        Logger2.logError(StringTable.decode(new byte[]{}, 220), str);
        try {
            Class cls = Class.forName(str);
            if (LifecycleCallback.class.isAssignableFrom(cls)) {
                LifecycleCallback adModule = (LifecycleCallback) cls.newInstance();
                if (adModule.isEnabled(this.application)) {
                    this.adModules.add(adModule);
                }
                return true;
            } else if (AppInitTask.class.isAssignableFrom(cls)) {
                ((AppInitTask) cls.newInstance()).shouldInit(this.application);
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Collects the module class names from the stored XML entries.
    private void loadConfig() {
        // Clearing first makes a repeated call replace the lists instead of appending; with no
        // Application both lists stay empty.
        initClassNames.clear();
        lazyClassNames.clear();
        if (this.application == null) {
            return;
        }
        try {
            // The metadata value read from the manifest becomes the query passed to LocalDb.
            String query = app.ads.view.slot.util.AppUtils.getMetaData(this.application, TextTable.decode(new byte[]{}, 7));
            try {
                Logger2.log(TextTable.decode(new byte[]{}, 32), TextTable.decode(new byte[]{}, 205) + query);
                List query2 = LocalDb.query(this.application, query);
                try {
                    Logger2.run(StringTable.decode(new byte[]{}, 185), TextTable.decode(new byte[]{}, 161) + query2.size());
                    // Each record is a separate XML document; one that fails to parse throws out
                    // of the loop, so records after it are skipped.
                    for (int i = 0; i < query2.size(); i++) {
                        Element documentElement = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(((String) query2.get(i)).getBytes())).getDocumentElement();
                        if (documentElement != null) {
                            Element element = (Element) documentElement.getElementsByTagName(StringTable.decode(new byte[]{}, 52)).item(0);
                            // Only the first element with this tag is read, and repeated names are
                            // skipped, so three records naming the same class yield one entry.
                            if (element != null && !initClassNames.contains(element.getTextContent())) {
                                initClassNames.add(element.getTextContent());
                            }
                            Element element2 = (Element) documentElement.getElementsByTagName(TextTable.decode(new byte[]{}, 153)).item(0);
                            if (element2 != null && !lazyClassNames.contains(element2.getTextContent())) {
                                lazyClassNames.add(element2.getTextContent());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }

    /**
     * Passes this class to BaseSdkManager.getInstance and casts the result.
     */
    public static AdBridge getInstance() {
        return (AdBridge) BaseSdkManager.getInstance(AdBridge.class);
    }

    public void activityOnActivityResult(Activity activity, int i, int i2, Intent intent) {
        for (LifecycleCallback onActivityResult : this.adModules) {
            onActivityResult.onActivityResult(activity, i, i2, intent);
        }
    }

    /**
     * Modules are notified before KeyBehavior, the same order used by the other activity
     * callbacks.
     */
    public void activityOnCreate(Activity activity) {
        for (LifecycleCallback onScreenEntered : this.adModules) {
            onScreenEntered.onScreenEntered(activity);
        }
        Logger2.log(StringTable.decode(new byte[]{}, 7), StringTable.decode(new byte[]{}, 249));
        KeyBehavior.getInstance().onCreate();
    }

    public void activityOnDestroy(Activity activity) {
        for (LifecycleCallback onPageDestroy : this.adModules) {
            onPageDestroy.onPageDestroy(activity);
        }
        KeyBehavior.getInstance().onDestroy(activity);
    }

    public void activityOnPause(Activity activity) {
        for (LifecycleCallback onPageStop : this.adModules) {
            onPageStop.onPageStop(activity);
        }
        Logger2.log(TextTable.decode(new byte[]{}, 74), StringTable.decode(new byte[]{}, 113));
        KeyBehavior.getInstance().onPause();
    }

    public void activityOnResume(Activity activity) {
        for (LifecycleCallback onPageStart : this.adModules) {
            onPageStart.onPageStart(activity);
        }
        Logger2.log(TextTable.decode(new byte[]{}, 20), TextTable.decode(new byte[]{}, 85));
        KeyBehavior.getInstance().onResume();
    }

    /**
     * Stores the Application early so it is available before applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application application, Context context) {
        this.application = application;
        Logger2.log(TextTable.decode(new byte[]{}, 152), TextTable.decode(new byte[]{}, 161));
    }

    @Override
    public void applicationOnCreate(Application application) {
        this.application = application;
        loadConfig();
        // Lazy names are loaded here, at application start, while init names wait for init.
        for (String cls : lazyClassNames) {
            loadClass(cls);
        }
        Logger2.log(StringTable.decode(new byte[]{}, 253), TextTable.decode(new byte[]{}, 166) + lazyClassNames.size() + StringTable.decode(new byte[]{}, 27) + initClassNames.size());
    }

    @Override
    public void event(String str, String str2) {
        // No exception handling here, so a throwing module stops delivery to later modules and
        // reaches the caller.
        for (LifecycleCallback reportEvent : this.adModules) {
            reportEvent.reportEvent(getApplication(), str, str2);
        }
    }

    @Override
    public void event(String str, HashMap<String, String> hashMap) {
        // A null map is treated as empty so logging, copying and downstream calls never see null.
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        Logger2.log(StringTable.decode(new byte[]{}, 186), TextTable.decode(new byte[]{}, 201) + str + StringTable.decode(new byte[]{}, 121) + hashMap.toString());
        HashMap hashMap2 = new HashMap();
        try {
            if (hashMap.size() > 0) {
                hashMap2.putAll(hashMap);
            }
            for (LifecycleCallback recordEvent : this.adModules) {
                // Each module gets its own copy, so a module that changes its map cannot affect
                // other modules or the map sent to KeyBehavior and EventMonitor.
                recordEvent.recordEvent(getApplication(), str, new HashMap(hashMap2));
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        keyBehaviorEvent(str, hashMap2);
        app.init.EventMonitor.getInstance().putMap(str, hashMap2);
    }

    /**
     * Order of sources: a non-empty config value wins and is also pushed to KeyBehavior; otherwise
     * the stored preference (default 0) is returned without updating KeyBehavior. A config value
     * of "3" returns 3, while "abc" throws NumberFormatException and the activeFlag field is
     * returned.
     */
    public int getActiveFlag() {
        try {
            String intValue = ConfigReader.getConfigValue(TextTable.decode(new byte[]{}, 70));
            if (!TextUtils.isEmpty(intValue)) {
                int parseInt = Integer.parseInt(intValue);
                KeyBehavior.getInstance().setActiveFlag(parseInt);
                return parseInt;
            }
            return Prefs.getInt(StringTable.decode(new byte[]{}, 169), 0);
        } catch (Throwable th) {
            th.printStackTrace();
            String message = TextTable.decode(new byte[]{}, 72) + th;
            Logger2.logError(TextTable.decode(new byte[]{}, 165), message);
            return this.activeFlag;
        }
    }

    public Application getApplication() {
        return this.application;
    }

    @Override
    public void init() {
        // Logging comes before the guard, so every call logs even when it returns early.
        Logger2.log(TextTable.decode(new byte[]{}, 96), TextTable.decode(new byte[]{}, 172));
        if (this.initialized) {
            return;
        }
        this.initialized = true;
        // Analytics is started before modules load, and KeyBehavior is initialised only after all
        // init classes have been instantiated.
        AnalyticsFacade.start();
        loadInitClasses();
        KeyBehavior.getInstance().init();
    }

    public boolean isQueryEventTrigger(String str) {
        return app.init.EventMonitor.getInstance().getBooleanSetting(str);
    }

    @Override
    public void keyBehaviorEvent(String str, HashMap<String, String> hashMap) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        Logger2.log(StringTable.decode(new byte[]{}, 171), StringTable.decode(new byte[]{}, 10) + str + StringTable.decode(new byte[]{}, 255) + hashMap);
        KeyBehavior.getInstance().event(str, hashMap);
    }

    /**
     * Forwards to each module's onTouch in load order, passing the arguments unchanged.
     */
    public void pay(double d, double d2, int i) {
        for (LifecycleCallback onTouch : this.adModules) {
            onTouch.onTouch(d, d2, i);
        }
    }

    /**
     * Forwards to each module's onReport with the arguments in the same order they arrive.
     */
    public void pay(double d, String str, int i, double d2, int i2) {
        for (LifecycleCallback onReport : this.adModules) {
            onReport.onReport(d, str, i, d2, i2);
        }
    }

    public int queryAdTypeDisPlayCount(String str) {
        return app.init.EventMonitor.getInstance().getIntValue(str);
    }

    public int queryAdTypeDisPlayIgnoreAdOutsideCount(String str) {
        return app.init.EventMonitor.getInstance().getIntSetting(str);
    }

    public long queryEventTriggerNewTime(String str) {
        return app.init.EventMonitor.getInstance().getLongSetting(str);
    }

    public void registerMonitorEvent(ArrayList<String> arrayList) {
        app.init.EventMonitor.getInstance().putList(arrayList);
    }

    /**
     * Updates the fallback used by getActiveFlag and pushes the value to KeyBehavior immediately.
     */
    public void setActiveFlag(int i) {
        this.activeFlag = i;
        KeyBehavior.getInstance().setActiveFlag(this.activeFlag);
    }

    public void setAppointEventListener(app.init.EventMonitor.AppointEventListener appointEventListener) {
        app.init.EventMonitor.getInstance().registerListener(appointEventListener);
    }
}
