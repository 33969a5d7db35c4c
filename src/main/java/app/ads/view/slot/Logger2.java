package app.ads.view.slot;

import java.util.List;

import logging.LoggerImpl;

public final class Logger2 {

    public static void cacheFile(String mode, String text, Throwable th) {
        LoggerImpl.mode().cacheFile(3, mode, text, th);
    }

    public static void mode(String mode, String text) {
        LoggerImpl.mode().cacheFile(3, mode, text, null);
    }

    public static void getTemplateName(String mode, String text) {
        LoggerImpl.mode().cacheFile(3, mode, text, null);
    }

    public static void targetPath(String mode, String text) {
        LoggerImpl.mode().cacheFile(3, mode, text, null);
    }

    public static void signature(List<String> list) {
        LoggerImpl.mode().getTemplateName(list);
    }

}
