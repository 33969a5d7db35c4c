/*
 * Abstract contract for an analytics backend, with no state or logic of its own. It covers
 * application and activity lifecycle hooks, page and custom events, profile sign-in and sign-off,
 * and game-economy calls for levels, payments, purchases, item use and bonuses. A subclass must
 * implement every method, even as an empty body. AnalyticsServiceImpl drives it through
 * applicationOnCreate, init, the four activity hooks it forwards and the map form of event.
 */
package app.data.store;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** Base of the analytics adapters: the app's lifecycle, events, profile and game statistics. */
public abstract class BaseAnalyticsAdapter {

    public abstract void applicationOnCreate(Application context);

    public abstract void applicationAttachBaseContext(Application context);

    /**
     * AnalyticsServiceImpl ignores this boolean result and sends events either way.
     */
    public abstract boolean init(Context context);

    public abstract void onCreate(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onPageStart(String pageName);

    public abstract void onPageEnd(String pageName);

    /**
     * There are three event overloads: the id alone, the id with one value, and the id with a
     * string map.
     */
    public abstract void event(Context context, String eventId);

    public abstract void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    public abstract void event(Context context, String eventId, String value);

    /**
     * AnalyticsServiceImpl passes null here when an event is reported without params, so
     * implementations must accept a null map.
     */
    public abstract void event(Context context, String eventId, HashMap<String, String> map);

    public abstract void setDebugMode(boolean on);

    public abstract void profileSignIn(String id);

    public abstract void profileSignIn(String provider, String id);

    public abstract void profileSignOff();

    public abstract void setFirstLaunchEvent(Context context, List<String> list);

    public abstract void setOpenGLContext(GL10 glContext);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void setPlayerLevel(int level);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String type);

    public abstract void failLevel(String level, String type);

    public abstract void pay(double cash, double coin, int source);

    public abstract void pay(double cash, String itemId, int number, double price, int source);

    public abstract void buy(String item, int amount, double price);

    public abstract void use(String item, int amount, double price);

    public abstract void bonus(double coin, int source);

    public abstract void bonus(String item, int amount, double price, int source);
}
