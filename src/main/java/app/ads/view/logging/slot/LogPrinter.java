/*
 * Sends each log call to the optional callback hook and then to the DefaultLogger in settings,
 * which receives non-empty messages cut into 3000-character pieces. One shared instance is created
 * lazily, and the tag list and mode setters just pass through to DefaultLogger.
 */
package app.ads.view.logging.slot;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 日志打印
 */
public class LogPrinter {


    public static ReentrantLock lock = new ReentrantLock();

    public static volatile LogPrinter instance;

    /**
     * Checks instance before and after taking the lock so that only the first callers contend, and
     * volatile makes the finished object visible to other threads.
     */
    public static LogPrinter getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogPrinter();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * 默认日志实现
     */
    public DefaultLogger settings = new DefaultLogger();

    /**
     * log hook
     */
    public LogCallback callback;

    public void log(int priority, String tag, String msg, Throwable tr) {
        // The hook gets the whole message, even when it is empty.
        if (callback != null) {
            callback.log(priority, tag, msg, tr);
        }
        // 交给默认实现输出
        if (settings != null) {
            // 消息为空时不输出
            if (!TextUtils.isEmpty(msg)) {
                int slice = 3000;
                // 判断打印次数
                int executeTime = msg.length() / slice;
                // 开始打印分段
                if (executeTime >= 1) {
                    // Division rounds down and the last piece takes the rest, so 7500 characters
                    // give two calls of 3000 and then 4500.
                    for (int i = 0; i < executeTime; i++) {
                        String sliceMsg;
                        if (i == executeTime - 1) {
                            sliceMsg = msg.substring(slice * i);
                        } else {
                            sliceMsg = msg.substring(slice * i, slice * (i + 1));
                        }

                        settings.log(priority, tag, sliceMsg, tr);

                    }
                } else {

                    settings.log(priority, tag, msg, tr);

                }
            }
        }
    }

    public void setTemplateNames(List<String> cacheName) {
        DefaultLogger.addAlwaysLoggedTags(cacheName);
    }

    public void setMode(boolean mode) {
        if (this.settings != null) {
            this.settings.setMode(mode);
        }
    }

}
