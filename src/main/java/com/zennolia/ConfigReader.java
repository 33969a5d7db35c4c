/*
 * Reads settings through a native lookup that a provider flag switches on or off. readSetting
 * returns an empty string when the flag is off or the lookup returns null. getConfigValue builds
 * on readSetting: it parses one fixed setting as a JSON object and picks out a single key. A
 * static listener can be registered and is called on demand by notifyListener, while init
 * separately starts the service bridge.
 */
package com.zennolia;

import android.text.TextUtils;

import com.servicebridge.ServiceBridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.ads.view.slot.Logger2;
import sdk.platform.common.config.provider.SettingsProvider;
import sdk.support.text.codec.strings.StringDecoder;
import sdk.support.text.codec.strings.NativeAdManager;

public final class ConfigReader {

  private static Listener listener;

  private ConfigReader() {}

  // Looks the key up through the native method when the settings allow it; empty otherwise.
  public static String readSetting(String key) {
    Logger2.log(StringDecoder.mode(new byte[]{},74),
        NativeAdManager.mode(new byte[]{},84) + key);
    String str = "";
    if (SettingsProvider.getInstance().isEnabled()) {
      str = iRdpSnGqOPz(key);
      Logger2.log(NativeAdManager.mode(new byte[]{},104),
          NativeAdManager.mode(new byte[]{},163) + key + NativeAdManager.mode(new byte[]{},78)
              + str);
      // A null from native code becomes an empty string, so callers need no null checks.
      if (str == null) {
        str = "";
      }
    }
    return str;
  }

  public static String readDefaultSetting() {
    return readSetting(NativeAdManager.mode(new byte[]{},35));
  }

  public static void init() {
    ServiceBridge.initialize();
  }

  public static native String iRdpSnGqOPz(String key);

  public static void notifyListener() {
    if (listener != null) {
      listener.onReady();
    }
  }

  public static String getConfigValue(String key) {
    String str = "";
    String readSettings = readSetting(NativeAdManager.mode(new byte[]{},230));
    if (!TextUtils.isEmpty(readSettings)) {
      try {
        JSONObject jSONObject = new JSONObject(readSettings);
        if (jSONObject.has(key)) {
          // String.valueOf turns numbers, booleans and nested objects into text, and a JSON null
          // comes back as "null".
          str = String.valueOf(jSONObject.get(key));
        }
      } catch (JSONException e) {
        // Malformed JSON is printed and leaves the result empty.
        e.printStackTrace();
      }
    }
    Logger2.log(NativeAdManager.mode(new byte[]{},54),
        NativeAdManager.mode(new byte[]{},136) + key + NativeAdManager.mode(new byte[]{},136) + str);
    return str;
  }

  public static void setListener(Listener linstener2) {
    listener = linstener2;
  }

  public interface Listener {
    void onReady();
  }
}
