/*
 * Loads the ad configuration as JSON, either from a bundled asset or from one element of an XML
 * file in the app's files directory. It parses the JSON into three lists: named ad groups holding
 * ad entries, pending items that each carry a flat string map, and lifecycle entries with scene
 * names and frequency numbers. getInstance uses the files-directory copy whenever it parses,
 * unless the asset copy parses with its flag set to 1. A config is accepted only when all three
 * arrays are present and non-empty, and its raw JSON is kept in signature. findAd then looks up
 * one ad entry by group name and key.
 */
package app.core.config.settings.xml;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import app.core.config.utils.json.JsonHelper;
import app.shared.res.strings.codec.StringPool;
import app.shared.res.strings.codec.Strings;

public class AdSettings {
    /**
     * Ad groups from the first array, rebuilt by signature(JSONArray) and searched in order by
     * findAd.
     */
    public final EventMessage mode = new EventMessage();
    /**
     * Pending items from the second array, rebuilt by parsePendingItems.
     */
    public final StringDecoder targetPath = new StringDecoder();
    /**
     * Lifecycle entries from the third array, rebuilt by parseGameLifecycles.
     */
    public final GameLifecycle cacheFile = new GameLifecycle();
    /**
     * True only when the config's flag value is exactly 1; getInstance then keeps the asset copy
     * and never reads the files-directory file.
     */
    public boolean getTemplateName = false;
    /**
     * The raw JSON text, set by patchUrl only after a successful parse.
     */
    public String signature;

    public AdSettings() {
        Strings.mode(new byte[]{}, 31);
    }

    public static AdSettings getInstance(@NonNull Context context) {
        // The asset copy is tried first; when it is missing, fails to parse, or lacks the flag,
        // the files-directory copy is tried and wins if it parses, and otherwise the asset result,
        // possibly null, is returned.
        AdSettings empty = patchUrl(mode(context));
        if (empty == null || !empty.getTemplateName) {
            AdSettings cache = patchUrl(getTemplateName(context));
            if (cache != null) {
                return cache;
            }
        }
        return empty;
    }

    public static String mode(@NonNull Context context) {
        final String nativePath = StringPool.mode(new byte[]{}, 21);

        try {
            boolean exist = false;
            // Listing the asset root first lets a missing file give null without an exception from
            // open.
            String[] files = context.getAssets().list("");

            if (files != null) {
                for (String file : files) {
                    if (file.equals(nativePath)) {
                        exist = true;
                        break;
                    }
                }
            }

            if (exist) {
                InputStream is = context.getAssets().open(nativePath);
                // The buffer is sized from available() and filled by one read, and the bytes are
                // decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null both when the asset is absent and when reading it throws IOException.
        return null;
    }

    public static AdSettings patchUrl(String json) {
        // Null or empty text gives null without any parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        AdSettings manager = new AdSettings();
        // The new instance is returned only when targetPath reports all three arrays present and
        // non-empty; otherwise it is dropped.
        if (manager.targetPath(json)) {
            manager.signature = json;
            return manager;
        }
        return null;
    }

    public static String getTemplateName(@NonNull Context context) {
        // The XML file sits directly in the app's files directory under a name taken from a table
        // string.
        String templatePath = context.getFilesDir().getAbsolutePath() + File.separator + Strings.mode(new byte[]{}, 149);
        File configFile = new File(templatePath);
        DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
        // refuse DOCTYPE declarations so no external entity gets resolved; parsers without the feature go on as before
        try {
            dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignore) {
        }
        // Any failure, whether a missing file, a parse error or a root without the element, ends
        // in null, and try-with-resources closes the stream either way.
        try (FileInputStream inputStream = new FileInputStream(configFile)) {
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(inputStream);
            Element root = doc.getDocumentElement();
            // Only the first element with this tag name is used, and its whole text content is
            // returned as the JSON.
            Element jsonNode = (Element) root.getElementsByTagName(Strings.mode(new byte[]{}, 62)).item(0);
            if (jsonNode != null) {
                return jsonNode.getTextContent();
            }
        } catch (Exception ignore) {
        }
        return null;
    }

    public final boolean signature(JSONArray array) {
        // Clearing first makes a repeat call replace the list rather than add to it.
        mode.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                SettingsProvider data = new SettingsProvider();
                // Groups without their ad array are left out, and an entry that is not a JSON
                // object is logged and skipped.
                if (data.getTemplateName(array.getJSONObject(i))) {
                    mode.add(data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // True whenever the array has entries, even if none were kept; three entries with one
        // lacking its ad array keep two and return true.
        return array.length() > 0;
    }

    public final boolean parseGameLifecycles(JSONArray array) {
        cacheFile.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                LaunchSettings adLimit = new LaunchSettings();
                // LaunchSettings.mode always returns true, so every entry that is a JSON object is
                // kept.
                if (adLimit.mode(array.getJSONObject(i))) {
                    cacheFile.add(adLimit);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public final boolean parsePendingItems(JSONArray array) {
        targetPath.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                PendingItemList other = new PendingItemList();
                // PendingItemList.mode always returns true, so every entry that is a JSON object
                // is kept.
                if (other.mode(array.getJSONObject(i))) {
                    targetPath.add(other);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    public AdInfo findAd(String adType, String configKey) {
        // An empty group list, or an empty type or key, gives null straight away.
        if (mode.size() <= 0 || TextUtils.isEmpty(adType) || TextUtils.isEmpty(configKey))
            return null;
        for (int i = 0; i < mode.size(); i++) {
            // Group names compare case-insensitively, and the first matching group decides: if it
            // has no entry for configKey the result is null, even when a later group of the same
            // name has one.
            if (mode.get(i) != null && SettingsProvider.decoder(mode.get(i)).toLowerCase().equals(adType.toLowerCase())) {
                return mode.get(i).cacheFile(configKey);
            }
        }
        return null;
    }

    public final boolean targetPath(String jsonStr) {
        boolean hasAd = false;
        boolean hasToponPriority = false;
        boolean hasCascadePriority = false;
        try {
            // A JSONException anywhere stops the parse, and each of the three flags reflects its
            // array's length, not how many entries were kept.
            JSONObject configJson = new JSONObject(jsonStr);
            // Each array is read only when its guard key is present, so a missing guard leaves
            // that flag false and the whole config rejected.
            if (configJson.has(StringPool.mode(new byte[]{}, 179))) {
                hasAd = signature(configJson.getJSONArray(Strings.mode(new byte[]{}, 109)));
            }
            if (configJson.has(StringPool.mode(new byte[]{}, 143))) {
                hasToponPriority = parsePendingItems(configJson.getJSONArray(Strings.mode(new byte[]{}, 217)));
            }
            if (configJson.has(Strings.mode(new byte[]{}, 234))) {
                hasCascadePriority = parseGameLifecycles(configJson.getJSONArray(StringPool.mode(new byte[]{}, 248)));
            }
            if (configJson.has(StringPool.mode(new byte[]{}, 72))) {
                // getInt throws on text that is not a number, which ends the parse at this point.
                getTemplateName = configJson.getInt(StringPool.mode(new byte[]{}, 88)) == 1;
            }
            if (configJson.has(StringPool.mode(new byte[]{}, 65))) {
                configJson.getString(StringPool.mode(new byte[]{}, 30));
            }
            if (configJson.has(Strings.mode(new byte[]{}, 175)))
                configJson.getString(Strings.mode(new byte[]{}, 32));
            if (configJson.has(StringPool.mode(new byte[]{}, 148)))
                configJson.getString(Strings.mode(new byte[]{}, 215));
            if (configJson.has(StringPool.mode(new byte[]{}, 224))) {
                String extStr = configJson.getString(StringPool.mode(new byte[]{}, 28));
                if (!TextUtils.isEmpty(extStr)) {
                    JSONObject extJson = new JSONObject(extStr);
                    extJson.optString(Strings.mode(new byte[]{}, 102));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // flags already parsed before a failure still decide the result
        return hasAd && hasToponPriority && hasCascadePriority;
    }

    public String getSignature() {
        return signature;
    }

    /**
     * Not static, so each such list belongs to an AdSettings instance.
     */
    public class StringDecoder extends ArrayList<PendingItemList> {
    }

    public static class EventMessage extends ArrayList<SettingsProvider> {
    }

    public static class GameLifecycle extends ArrayList<LaunchSettings> {
    }

    /**
     * One lifecycle entry: scene names in targetPath and frequency numbers in mode.
     */
    public static class LaunchSettings {

        public final ArrayList<Integer> mode = new ArrayList<>();
        public final ArrayList<String> targetPath = new ArrayList<>();

        public LaunchSettings() {
        }

        public boolean mode(JSONObject json) {
            JsonHelper.targetPath(json, StringPool.mode(new byte[]{}, 3), "");
            try {
                // A missing scene array throws and ends the reading with both lists empty, yet the
                // method still returns true; the lists are never cleared, so a second call adds to
                // them.
                JSONArray configSceneArray = json.getJSONArray(StringPool.mode(new byte[]{79, 38, 66, 49}, 60));
                for (int i = 0; i < configSceneArray.length(); i++) {
                    targetPath.add(configSceneArray.getString(i));
                }
                // Frequencies are read only when their key is present, and a value that is not an
                // integer stops the loop with the ones read so far kept.
                if (json.has(StringPool.mode(new byte[]{}, 26))) {
                    JSONArray frequencyArray = json.getJSONArray(StringPool.mode(new byte[]{}, 201));
                    for (int i = 0; i < frequencyArray.length(); i++) {
                        mode.add(frequencyArray.getInt(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return true;
        }
    }

    /**
     * One ad entry: configPayType holds the key that SettingsProvider.cacheFile matches, and
     * configMap holds the name of the group that owns the entry.
     */
    public static class AdInfo {
        public String getTemplateName;
        public String cacheFile;
        public String configPayType;
        public String configMap;
        public int signature;

        public AdInfo() {
        }

        /**
         * Returns configPayType, the key compared in SettingsProvider.cacheFile.
         */
        public static String configMap(AdInfo adInfo) {
            return adInfo.configPayType;
        }

        /**
         * Stores value in configMap and returns it unchanged.
         */
        public static String configPayType(AdInfo adInfo, String value) {
            adInfo.configMap = value;
            return value;
        }

        /**
         * The instance getters read across fields: signature() gives configMap, lastSyncTime()
         * gives getTemplateName, cacheFile() gives configPayType, patchUrl() gives cacheFile, and
         * getTemplateName() gives the int signature.
         */
        public String signature() {
            return configMap;
        }

        public String lastSyncTime() {
            return getTemplateName;
        }

        public String cacheFile() {
            return configPayType;
        }

        public String patchUrl() {
            return cacheFile;
        }

        public int getTemplateName() {
            return signature;
        }

        public boolean parse(JSONObject json) {
            // The fallback values passed to JsonHelper are "" for the strings and -1 for the
            // numbers; parse always returns true and leaves configMap untouched.
            configPayType = JsonHelper.targetPath(json, StringPool.mode(new byte[]{}, 254), "");
            cacheFile = JsonHelper.targetPath(json, Strings.mode(new byte[]{}, 82), "");

            JsonHelper.targetPath(json, Strings.mode(new byte[]{}, 1), "");

            getTemplateName = JsonHelper.targetPath(json, Strings.mode(new byte[]{}, 26), "");
            JsonHelper.mode(json, StringPool.mode(new byte[]{}, 101), -1);
            signature = JsonHelper.mode(json, Strings.mode(new byte[]{}, 250), -1);

            return true;
        }
    }

    /**
     * One ad group: its name in targetPath and its ad entries in decoder.
     */
    public static class SettingsProvider {
        public final ArrayList<AdInfo> decoder = new ArrayList<>();
        public String targetPath;

        public SettingsProvider() {
        }

        public static String decoder(SettingsProvider adInfo) {
            return adInfo.targetPath;
        }

        public AdInfo cacheFile(String adKey) {
            if (decoder.size() > 0) {
                for (int i = 0; i < decoder.size(); i++) {
                    AdInfo config = decoder.get(i);
                    // Returns the first entry whose key equals adKey ignoring case; an empty list,
                    // no match or a null adKey gives null.
                    if (AdInfo.configMap(config).equalsIgnoreCase(adKey)) {
                        return config;
                    }
                }
            }
            return null;
        }

        public boolean getTemplateName(JSONObject json) {

            // The name is read before the array so that each parsed entry can be tagged with it.
            targetPath = JsonHelper.targetPath(json, StringPool.mode(new byte[]{}, 132), "");

            JsonHelper.targetPath(json, StringPool.mode(new byte[]{}, 100), "");
            JsonHelper.targetPath(json, Strings.mode(new byte[]{}, 65), "");

            // True when the array key is present, even if reading the array then fails; false
            // makes AdSettings.signature drop the group.
            if (json.has(StringPool.mode(new byte[]{}, 19))) {
                try {
                    targetPath(json.getJSONArray(StringPool.mode(new byte[]{}, 247)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        public void targetPath(JSONArray array) {
            // Entries are appended, and nothing clears decoder first.
            for (int i = 0; i < array.length(); i++) {
                try {
                    AdInfo config = new AdInfo();
                    // Each entry is given the group name in configMap before it is parsed.
                    AdInfo.configPayType(config, this.targetPath);
                    if (config.parse(array.getJSONObject(i))) {
                        decoder.add(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One pending item: three strings, a number, an optional placement list and extras, all also
     * copied as text into the map mode.
     */
    public static class PendingItemList {
        public String targetPath;
        public final HashMap<String, String> mode = new HashMap<>();
        public String cacheFile;
        public String getTemplateName;
        public HashMap<String, String> lastSyncTime = null;
        public int signature;
        public String[] patchUrl = null;

        public PendingItemList() {
        }

        public boolean mode(JSONObject json) {
            targetPath = JsonHelper.targetPath(json, StringPool.mode(new byte[]{}, 94), "");
            cacheFile = JsonHelper.targetPath(json, StringPool.mode(new byte[]{}, 162), "");
            getTemplateName = JsonHelper.targetPath(json, Strings.mode(new byte[]{}, 190), "");
            // The fallback value passed to JsonHelper is 100.
            signature = JsonHelper.mode(json, Strings.mode(new byte[]{}, 8), 100);

            String suength = "";
            String placementStr = JsonHelper.targetPath(json, Strings.mode(new byte[]{}, 88), "");
            if (!TextUtils.isEmpty(placementStr)) {
                // Split on a separator taken from a table string; String.split treats it as a
                // regular expression.
                this.patchUrl = placementStr.split(StringPool.mode(new byte[]{}, 27));
            }

            this.mode.put(StringPool.mode(new byte[]{}, 81), targetPath);
            this.mode.put(Strings.mode(new byte[]{}, 157), cacheFile);
            this.mode.put(Strings.mode(new byte[]{}, 108), getTemplateName);
            // The number is stored as text, so 100 becomes "100".
            this.mode.put(Strings.mode(new byte[]{}, 205), "" + signature);

            if (this.patchUrl != null) {
                for (String s : patchUrl) {
                    suength += s + Strings.mode(new byte[]{}, 169);
                }
                // Removes one trailing character: parts a and b with a one-character joiner J
                // build aJbJ, which becomes aJb.
                suength = suength.substring(0, suength.length() - 1);
                this.mode.put(Strings.mode(new byte[]{}, 171), suength);
            }

            if (json.has(Strings.mode(new byte[]{}, 230))) {
                try {
                    // The map is created before the object is read, so a failed read leaves it
                    // empty rather than null.
                    lastSyncTime = new HashMap<>();
                    JSONObject jsonObject = json.getJSONObject(Strings.mode(new byte[]{}, 153));
                    JSONArray nameArray = jsonObject.names();
                    if (nameArray != null) {
                        for (int i = 0; i < nameArray.length(); i++) {
                            lastSyncTime.put(nameArray.getString(i), jsonObject.getString(nameArray.getString(i)));
                            // Extras also go into mode and overwrite any earlier entry with the
                            // same name.
                            this.mode.put(nameArray.getString(i), jsonObject.getString(nameArray.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }
}
