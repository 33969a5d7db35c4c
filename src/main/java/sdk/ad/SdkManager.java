package sdk.ad;

import android.content.Context;
import android.content.SharedPreferences;

import com.zennolia.ConfigReader;

/**
 * The privacy consent: whether the player agreed, and what agreeing starts. The one who opens the
 * consent screen sets {@link #consentListener} to hear the answer.
 */
public final class SdkManager {

    /** Hears the consent screen's answer: onAgreed() once agreed, onDeclined() once declined. */
    public interface ConsentListener {
        void onAgreed();

        void onDeclined();
    }

    private static final String STORE = "sdk_consent";
    private static final String KEY_AGREED = "agreed";
    private static SdkManager instance;

    private final SharedPreferences prefs;
    public ConsentListener consentListener;

    private SdkManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    public static synchronized SdkManager getInstance(Context context) {
        if (instance == null) {
            instance = new SdkManager(context);
        }
        return instance;
    }

    public boolean isAgreed() {
        return prefs.getBoolean(KEY_AGREED, false);
    }

    /** The player agreed: keep it and start the SDK's native side. */
    public void agree() {
        prefs.edit().putBoolean(KEY_AGREED, true).apply();
        ConfigReader.init();
    }

    /** The player declined: nothing starts. */
    public void decline() {
        prefs.edit().putBoolean(KEY_AGREED, false).apply();
    }
}
