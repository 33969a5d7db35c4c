/*
 * Reads integer switches from the app configuration and offers helpers to shut the app down and to
 * sleep. isEnabled and isReady each check one fixed key through isPresent, which relies on
 * getConfigInt. getConfigInt reads the XML file through readXmlValue only when SettingsProvider
 * holds no AppConfig in memory.
 */
package app.core.base.screen;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.ads.view.slot.Logger2;
import sdk.common.base.config.core.SettingsProvider;
import sdk.common.base.config.model.AppConfig;
import sdk.util.text.codec.impl.StringDecoder;
import sdk.util.text.codec.impl.TextDecoder;

public class ProcessHelper {
    public static boolean isEnabled() {
        boolean result = isPresent(TextDecoder.decode(new byte[]{}, 151));
        Logger2.run(StringDecoder.decode(new byte[]{}, 92), TextDecoder.decode(new byte[]{}, 5) + result);
        return result;
    }

    public static boolean isReady() {
        boolean result = isPresent(TextDecoder.decode(new byte[]{}, 206));
        Logger2.run(StringDecoder.decode(new byte[]{}, 187), TextDecoder.decode(new byte[]{}, 149) + result);
        return result;
    }

    /**
     * Only 0 counts as off, so the -1 returned for a missing or unparsable value reads as true;
     * "2" gives true and "0" gives false.
     */
    public static boolean isPresent(String key) {
        return getConfigInt(key) != 0;
    }

    /**
     * Returns the text of the first element with this tag anywhere under the root, or null when
     * the file is missing, cannot be parsed or lacks the tag, since every exception is caught and
     * value stays null.
     */
    public static String readXmlValue(String name) {
        String xmlPath = SettingsProvider.getInstance().getContext().getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 93);
        final File file = new File(xmlPath);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // 禁止解析外部实体
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignore) {
        }
        String value = null;
        try {
            //解析XML文件
            FileInputStream fis = new FileInputStream(file);
            DocumentBuilder db = dbf.newDocumentBuilder();
            // 得到一个DOM并返回给document对象
            Document document = db.parse(fis);
            // 得到一个elementName的所有节点的列表
            Element domElement = document.getDocumentElement();
            NodeList nodeList = domElement.getElementsByTagName(name);
            Element elementSubNode1 = (Element) nodeList.item(0);
            if (elementSubNode1 != null) {
                value = elementSubNode1.getTextContent();
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * Returns the value under key as an int, or -1 when no configuration is found, the value is
     * empty or it is not an integer; "12" gives 12 and "abc" gives -1.
     */
    public static int getConfigInt(String key) {
        AppConfig config = SettingsProvider.getInstance().getConfig();
        // 内存中没有配置时从本地XML文件读取
        if (config == null) {
            String data = readXmlValue(TextDecoder.decode(new byte[]{}, 21));
            // An absent or empty file leaves config null, so the method falls through to -1.
            if (data != null && data.length() > 0) {
                config = AppConfig.create(data);
            }
        }
        if (config != null) {
            String value = config.get(key, "");
            Logger2.run(TextDecoder.decode(new byte[]{}, 230), StringDecoder.decode(new byte[]{}, 103) + key + TextDecoder.decode(new byte[]{}, 227) + value);
            if (TextUtils.isEmpty(value)) return -1;
            try {
                return Integer.parseInt(value);
            } catch (Exception ignore) {
            }
        }
        return -1;
    }

    /**
     * Closes the app's tasks, kills each listed process other than this one, finishes the activity
     * and then kills this process. This process is killed last because the steps after it would
     * never run.
     */
    public static void exitApp(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(StringDecoder.decode(new byte[]{}, 183));
        // getAppTasks exists only from API 21, so older versions go straight to killing processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask :
                        appTaskList) {
                    Logger2.record(TextDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 232) + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        List<ActivityManager.RunningAppProcessInfo> appProcessList = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
            Logger2.run(StringDecoder.decode(new byte[]{}, 136), StringDecoder.decode(new byte[]{}, 119) + appProcess.processName);
            if (appProcess.pid != android.os.Process.myPid()) {
                Logger2.run(TextDecoder.decode(new byte[]{}, 11), TextDecoder.decode(new byte[]{}, 189) + appProcess.processName);
                //杀死该应用进程
                android.os.Process.killProcess(appProcess.pid);
            }
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        // Reached only if killing its own pid has not already ended the process.
        System.exit(0);
    }

    /**
     * An interrupt ends the sleep early and only prints the stack trace, so the caller cannot tell
     * the sleep was cut short.
     */
    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
