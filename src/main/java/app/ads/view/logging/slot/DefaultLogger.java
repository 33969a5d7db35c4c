/*
 * Writes log lines to Android's Log under a tag with a fixed prefix. Lines are filtered by a debug
 * switch, a static set of always-logged tags and Log.isLoggable. When the extra tag is loggable,
 * the message is first prefixed with the caller's class, method and line.
 */
package app.ads.view.logging.slot;

import android.util.Log;

import java.util.HashMap;
import java.util.List;

import app.strings.codec.text.decode.StringDecoder;
import app.strings.codec.text.decode.TextDecoder;

/***
 * 默认的日志输出实现
 */
public class DefaultLogger implements LogCallback {


    /**
     * 始终输出日志的 tag 集合
     */
    public static HashMap<String, String> getTemplateName = new HashMap<>();
    /**
     * 默认调试日志开关
     */
    public boolean mode = true;

    /**
     * Default TAG prefix
     */
    public String targetPath = TextDecoder.decode(new byte[]{}, 228);

    /**
     * Extra tag; when it is loggable, the call site is put in front of the message
     */
    public String cacheFile = TextDecoder.decode(new byte[]{}, 185);

    /**
     * A null or empty list is ignored, and a repeated tag overwrites the same key. Because the map
     * is static, the tags apply to every logger.
     */
    public static void addAlwaysLoggedTags(List<String> stringList) {
        if (stringList != null
                && stringList.size() > 0) {
            for (int i = 0; i < stringList.size(); i++) {
                getTemplateName.put(stringList.get(i), "");
            }
        }
    }

    @Override
    public void log(int priority, String tag, String msg, Throwable tr) {
        boolean isLoggableFlag = Log.isLoggable(cacheFile, priority);
        boolean isLoggableTagFlag = Log.isLoggable(tag, priority);
        // A tag in the set skips this filter. Any other tag is dropped only when mode is false and
        // neither the extra tag nor the tag itself is loggable at this priority.
        if (getTemplateName != null
                && !getTemplateName.containsKey(tag)) {
            if (!mode
                    && !isLoggableFlag
                    && !isLoggableTagFlag) {
                return;
            }
        }


        // 在消息前加上调用位置
        if (isLoggableFlag) {
            StackTraceElement stack[] = Thread.currentThread().getStackTrace();
            // Index 5 is taken as the logging call site, so the number of frames between the
            // caller and this method must stay fixed.
            StackTraceElement stackTraceElement = stack[5];
            String className = stackTraceElement.getClassName();
            String methodNm = stackTraceElement.getMethodName();
            int lineNum = stackTraceElement.getLineNumber();
            // With no separator in the class name, lastIndexOf gives -1, so the substring starts
            // at 0 and keeps the whole name.
            msg = className.substring(className.lastIndexOf(TextDecoder.decode(new byte[]{}, 214)) + 1)
                    + StringDecoder.decode(new byte[]{84}, 11) + methodNm
                    + StringDecoder.decode(new byte[]{125}, 34) + lineNum
                    + StringDecoder.decode(new byte[]{-3}, 221) + msg;
        }


        // add the default prefix to the log tag
        tag = this.targetPath + tag;


        switch (priority) {

            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;

            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;

            case Log.INFO:
                Log.i(tag, msg, tr);
                break;

            case Log.WARN:
                Log.w(tag, msg, tr);
                break;

            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            // Any other priority, for example Log.ASSERT (7), is written at info level and drops
            // the throwable.
            default:
                Log.i(tag, msg);
                break;
        }
    }


    public void setMode(boolean mode) {
        this.mode = mode;
    }
}
