/*
 * Forwards every logging call to the LogPrinter singleton, which is fetched again on each call, so
 * this class keeps no state of its own. Each method passes the tag and text along with a fixed
 * numeric level: most use 3, while I, logInfo and show use 4, warn uses 5, and logError and both
 * error overloads use 6. Only cacheFile and the three-argument error pass a Throwable through; all
 * the others pass null.
 */
package app.ads.view.slot;

import java.util.List;

import app.ads.view.logging.slot.LogPrinter;

public final class Logger2 {

    public static void cacheFile(String mode, String text, Throwable th) {
        LogPrinter.getInstance().log(3, mode, text, th);
    }

    public static void mode(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void getTemplateName(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void targetPath(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void I(String mode, String text) {
        LogPrinter.getInstance().log(4, mode, text, null);
    }

    /**
     * Hands the list straight to LogPrinter's setTemplateNames instead of logging it, and it is
     * the only method here that sends no level.
     */
    public static void signature(List<String> list) {
        LogPrinter.getInstance().setTemplateNames(list);
    }

    public static void log(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void run(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void store(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void print(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void record(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void logError(String mode, String text) {
        LogPrinter.getInstance().log(6, mode, text, null);
    }

    public static void logInfo(String mode, String text) {
        LogPrinter.getInstance().log(4, mode, text, null);
    }

    public static void logMessage(String mode, String text) {
        LogPrinter.getInstance().log(3, mode, text, null);
    }

    public static void warn(String mode, String text) {
        LogPrinter.getInstance().log(5, mode, text, null);
    }

    public static void show(String mode, String text) {
        LogPrinter.getInstance().log(4, mode, text, null);
    }

    public static void error(String mode, String text) {
        LogPrinter.getInstance().log(6, mode, text, null);
    }

    /**
     * Uses the same level as the two-argument error and differs only in passing th instead of
     * null.
     */
    public static void error(String mode, String text, Throwable th) {
        LogPrinter.getInstance().log(6, mode, text, th);
    }

}
