package app.ads.view.logging.slot;

/**
 * 日志输出回调
 */
public interface LogCallback {
    /**
     * 输出一条日志
     *
     * @param priority 日志级别
     * @param tag      The tag wrap to log out.
     * @param msg      The message you would like logged.
     * @param tr       异常, 可为空
     */
    void log(int priority, String tag, String msg, Throwable tr);
}
