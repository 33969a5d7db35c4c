/*
 * Supplies a single process-wide configuration holding two string values obtained from a remote
 * key endpoint. getConfigValues reads the in-memory copy first. If that is missing, it loads a
 * copy stored in preferences and decrypted through KeyStoreHelper. Only when both are absent does
 * it call fetchConfig. fetchConfig generates a fresh AES key, wraps it with RsaEncryptor, posts it
 * and decrypts the returned payload with that AES key. It then caches the result, stores it
 * encrypted through KeyStoreHelper and records the fetch time. All three paths share the
 * cachedConfig field.
 */
package com.xiaomi.onetrack.config2;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.model.AppInfo;
import com.xiaomi.onetrack.net.HttpClient;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.PrefsUtil;
import com.xiaomi.onetrack.util.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import stringprotect.runtime.internal.decode.impl.SecondaryStringDecoder;
import stringprotect.runtime.internal.decode.impl.StringDecoder;

public class OneTrackConfig {
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String LOG_TAG = StringDecoder.decode(new byte[]{}, 35);
    private static final String PARAM_KEY = SecondaryStringDecoder.decode(new byte[]{}, 254);
    private static final String CONFIG_KEY = SecondaryStringDecoder.decode(new byte[]{}, 112);
    private static final String PREF_KEY = StringDecoder.decode(new byte[]{}, 43);

    /**
     * Stays null until a stored or fetched config is loaded; fetchConfig returns it unchanged, so
     * a failed first fetch yields null.
     */
    private JSONObject cachedConfig = null;
    /**
     * Reused across calls: getConfigValues overwrites both slots and returns this same array, so
     * every caller shares one instance.
     */
    private String[] configValues = new String[2];
    private Context context = AppInfo.getContext();

    private OneTrackConfig() {
    }

    /**
     * Holder idiom: INSTANCE is built when Holder is first touched, and class initialization makes
     * that thread-safe without explicit locking.
     */
    public static final class Holder {
        private static final OneTrackConfig INSTANCE = new OneTrackConfig();

        private Holder() {
        }

        public static OneTrackConfig getInstance() {
            return INSTANCE;
        }
    }

    public static OneTrackConfig getInstance() {
        return Holder.getInstance();
    }

    /**
     * Picks one of two debug messages by whether both slots of configValues are non-empty, so it
     * must run after those slots are filled.
     */
    private void logConfig() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(configValues[0]) && !TextUtils.isEmpty(configValues[1])) {
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 130),
                        SecondaryStringDecoder.decode(new byte[]{}, 61));
            } else
                Logger2.debug(SecondaryStringDecoder.decode(new byte[]{}, 150),
                        SecondaryStringDecoder.decode(new byte[]{}, 154));
        }
    }

    /**
     * Only a successfully loaded stored config is memoized here; otherwise fetchConfig runs and
     * assigns cachedConfig itself on success.
     */
    private JSONObject getCachedConfig() {
        JSONObject jsonObject = cachedConfig;
        if (jsonObject == null) {
            jsonObject =  loadCachedConfig();
            if (jsonObject != null) {
                cachedConfig = jsonObject;
            }
        }
        return jsonObject != null? jsonObject: fetchConfig();
    }

    /**
     * Returns null when nothing is stored and also when decryption or JSON parsing throws, so an
     * unreadable stored value falls through to a network fetch.
     */
    private JSONObject loadCachedConfig() {
        try {
            JSONObject jsonObject = null;
            String encryptedConfig = PrefsUtil.readConfig();
            if (!TextUtils.isEmpty(encryptedConfig)) {
                String decryptedConfig = KeyStoreHelper.decrypt(context, encryptedConfig);
                jsonObject = new JSONObject(decryptedConfig);
                return jsonObject;
            } else {
                return jsonObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronized so concurrent callers do not interleave writes into the shared configValues
     * array; a null config leaves both slots as empty strings.
     */
    public synchronized String[] getConfigValues() {
        JSONObject config = getCachedConfig();

        configValues[0] = config != null ? config.optString(StringDecoder.decode(new byte[]{}, 152)) : "";
        configValues[1] = config != null ? config.optString(SecondaryStringDecoder.decode(new byte[]{}, 225)) : "";
        logConfig();
        return configValues;
    }

    public JSONObject fetchConfig() {
        try {
            byte[] encodedName = new byte[]{84, 67, 108, 75, 79, 70, 48, 112, 89, 103, 100, 43, 77,
                    49, 73, 56, 88, 84, 112, 102, 76, 81, 61, 61, 10};
            // When the device check reports disabled, the shared EMPTY_CONFIG is returned without
            // touching cachedConfig, storage or the network.
            if (DeviceInfoUtil.isDisabled(StringDecoder.decode(encodedName, 31))) {
                return EMPTY_CONFIG;
            }
            // The AES key is generated on each call and kept locally because the response payload
            // is decrypted with it; only its RSA-wrapped form is sent.
            byte[] aesKey = CryptoUtil.generateKey();
            byte[] rsaEncryptedAes = RsaEncryptor.encrypt(aesKey);
            String aesKeyBase64 = Base64Util.encode(rsaEncryptedAes);

            Map<String, String> params = new HashMap<>();
            params.put(SecondaryStringDecoder.decode(new byte[]{}, 216), aesKeyBase64);
            String url = ServerUrls.getInstance().getKeyUrl();
            String response = HttpClient.post(url, params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject jsonObject = new JSONObject(response);
                int code = jsonObject.optInt(SecondaryStringDecoder.decode(new byte[]{}, 103));
                JSONObject encryptData = jsonObject.optJSONObject(StringDecoder.decode(new byte[]{}, 110));
                // A response counts only when its code is 0 and the data object is present;
                // otherwise cachedConfig is left as it was.
                if (code == 0 && encryptData != null) {
                    String encryptedConfig = encryptData.optString(StringDecoder.decode(new byte[]{}, 14));
                    String encryptedResult = encryptData.optString(SecondaryStringDecoder.decode(new byte[]{}, 131));
                    if (!TextUtils.isEmpty(encryptedConfig) && !TextUtils.isEmpty(encryptedResult)) {
                        byte[] decrypted = CryptoUtil.decrypt(Base64Util.decode(encryptedConfig), aesKey);
                        // The decrypted bytes are kept as Base64 text, while the second value is
                        // stored exactly as received.
                        String configString = Base64Util.encode(decrypted);
                        JSONObject json = new JSONObject();
                        json.put(SecondaryStringDecoder.decode(new byte[]{}, 193), configString);
                        json.put(StringDecoder.decode(new byte[]{}, 39), encryptedResult);
                        cachedConfig = json;

                        String jsonString = cachedConfig.toString();
                        // Storing after cachedConfig is set means a later loadCachedConfig reads
                        // back the same two entries.
                        String encrypted = KeyStoreHelper.encrypt(context, jsonString);
                        PrefsUtil.saveConfig(encrypted);
                        PrefsUtil.setLastFetchTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the previous cachedConfig, possibly null, is
            // returned.
            Logger2.error(StringDecoder.decode(new byte[]{}, 57),
                    StringDecoder.decode(new byte[]{}, 188) + e.toString());
        }
        return cachedConfig;
    }
}
