/*
 * Resolves resource ids by name at runtime with Resources.getIdentifier in the context's own
 * package, with one wrapper per resource type. For example, getLayoutId(context, "dialog") looks
 * up layout/dialog. An unknown name yields 0, so callers must check for 0 before using the id.
 */
package app.privacy.NativeAdManager;

import android.content.Context;

/** Looks up the privacy popups' resource ids by name. */
public final class ResourceIds {

    private ResourceIds() {
    }

    private static int id(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getStyleId(Context context, String name) {
        return id(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return id(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return id(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return id(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return id(context, name, "color");
    }
}
