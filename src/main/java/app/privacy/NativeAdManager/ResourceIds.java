package app.privacy.NativeAdManager;

import android.content.Context;

/** Looks up the privacy popups' resource ids by name. */
public final class StringDecoder {

    private StringDecoder() {
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int lastSyncTime(Context context, String name) {
        return id(context, name, "style");
    }

    public static int getTemplateName(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int cacheFile(Context context, String name) {
        return id(context, name, "id");
    }

    public static int signature(Context context, String name) {
        return id(context, name, "string");
    }

    public static int mode(Context context, String name) {
        return id(context, name, "color");
    }
}
