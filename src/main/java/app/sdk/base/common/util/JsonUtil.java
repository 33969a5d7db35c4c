/*
 * Holds a static Context set through init; it stays null until init runs.
 */
package app.sdk.base.common.util;

import android.content.Context;

public class JsonUtil {

    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
