/*
 * Describes one ad slot as typed fields mirrored into a string-keyed map, and toString serialises
 * that map as a JSON object. One constructor takes the values one by one and the other reads them
 * back out of such a map, with keys from StringPool and StringTable. Both constructors end in
 * buildContent, which derives packageName and stores it in the map as well.
 */
package app.ads.bridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.core.common.AdConstants;
import app.common.common.core.core.StringPool;
import app.common.common.core.core.StringTable;

public class AdSlot {
    /**
     * This is the map that toString serialises; the map constructor adopts the caller's map
     * itself, so the write in buildContent also reaches the caller.
     */
    public Map<String, Object> data = new HashMap<String, Object>();

    public String applyAdData;
    public String cacheFile;
    public String getTemplateName;
    public String lastSyncTime;
    public String signature;
    public String token;
    /**
     * Set to 0 when the slot is cached and 1 otherwise; it defaults to 1.
     */
    public int checksum = 1;
    public int createViews;
    public int instance;
    public int patchUrl;
    public int targetPath;
    public String packageName;

    /**
     * The reference argument is stored as patchUrl, which buildContent tests.
     */
    public AdSlot(String token, int targetPath, String cacheFile, String getTemplateName, String signature, String lastSyncTime, int reference, int createViews, int instance, String applyAdData, boolean adCache) {
        this.token = token;
        this.targetPath = targetPath;
        this.cacheFile = cacheFile;
        this.getTemplateName = getTemplateName;
        this.signature = signature;
        this.lastSyncTime = lastSyncTime;
        this.patchUrl = reference;
        this.createViews = createViews;
        this.instance = instance;
        this.applyAdData = applyAdData;

        this.checksum = adCache ? 0 : 1;

        this.data.put(StringPool.decode(new byte[]{}, 41), this.token);
        this.data.put(StringPool.decode(new byte[]{}, 63), this.targetPath);
        this.data.put(StringTable.decode(new byte[]{}, 39), this.cacheFile);
        this.data.put(StringPool.decode(new byte[]{}, 165), this.getTemplateName);
        this.data.put(StringTable.decode(new byte[]{}, 6), this.signature);
        this.data.put(StringTable.decode(new byte[]{}, 242), this.lastSyncTime);
        this.data.put(StringPool.decode(new byte[]{}, 64), this.patchUrl);
        this.data.put(StringTable.decode(new byte[]{}, 233), this.createViews);
        this.data.put(StringPool.decode(new byte[]{}, 229), this.instance);
        this.data.put(StringTable.decode(new byte[]{}, 159), this.applyAdData);
        this.data.put(StringTable.decode(new byte[]{}, 166), this.checksum);

        // Must come after the puts above because it adds packageName to the same map.
        this.buildContent();
    }

    @Override
    public String toString() {
        // JSONObject(Map) copies the entries; every value put here is a String or an int.
        return new JSONObject(data).toString();
    }

    public String getApplyAdData() {
        return applyAdData;
    }

    public int getSignature() {
        return targetPath;
    }

    // Tính lại packageName và ghi vào data
    public void buildContent() {
        // packageName is recomputed only when patchUrl is 0: a base chosen by ad kind (splash or
        // any other), then wrapped in a prefix and suffix picked by lastSyncTime, and left bare if
        // no case matches. With a nonzero patchUrl, packageName keeps its value, which is null
        // unless setContent ran.
        if (this.patchUrl == 0) {
            if (this.instance == AdConstants.TYPE_SPLASH) {
                this.packageName = StringPool.decode(new byte[]{}, 212);
            } else {
                this.packageName = StringTable.decode(new byte[]{}, 76);
            }

            // lastSyncTime must not be null here, or equals throws NullPointerException; the first
            // matching case wins.
            if (this.lastSyncTime.equals(StringPool.decode(new byte[]{}, 30))) {
                this.packageName = StringTable.decode(new byte[]{}, 37) + this.packageName + StringTable.decode(new byte[]{}, 61);
            } else if (this.lastSyncTime.equals(StringPool.decode(new byte[]{}, 37))) {
                this.packageName = StringTable.decode(new byte[]{}, 110) + this.packageName + StringPool.decode(new byte[]{}, 58);
            } else if (this.lastSyncTime.equals(StringTable.decode(new byte[]{}, 69))) {
                this.packageName = StringPool.decode(new byte[]{}, 177) + this.packageName + StringTable.decode(new byte[]{}, 93);
            } else if (this.lastSyncTime.equals(StringPool.decode(new byte[]{}, 0))) {
                this.packageName = StringTable.decode(new byte[]{}, 60) + this.packageName + StringTable.decode(new byte[]{}, 88);
            } else if (this.lastSyncTime.equals(StringTable.decode(new byte[]{}, 141))) {
                this.packageName = StringTable.decode(new byte[]{}, 62) + this.packageName + StringPool.decode(new byte[]{}, 184);
            } else if (this.lastSyncTime.equals(StringTable.decode(new byte[]{}, 226))) {
                this.packageName = StringTable.decode(new byte[]{}, 44) + this.packageName + StringPool.decode(new byte[]{}, 50);
            } else if (this.lastSyncTime.equals(StringPool.decode(new byte[]{}, 225))) {
                this.packageName = StringTable.decode(new byte[]{}, 241) + this.packageName + StringTable.decode(new byte[]{}, 169);
            } else if (this.lastSyncTime.equals(StringPool.decode(new byte[]{}, 235))) {
                this.packageName = StringTable.decode(new byte[]{}, 172) + this.packageName + StringTable.decode(new byte[]{}, 229);
            } else if (this.lastSyncTime.equals(StringTable.decode(new byte[]{}, 77))) {
                this.packageName = StringTable.decode(new byte[]{}, 87) + this.packageName + StringTable.decode(new byte[]{}, 138);
            } else if (this.lastSyncTime.equals(StringTable.decode(new byte[]{}, 229))) {
                this.packageName = StringTable.decode(new byte[]{}, 106) + this.packageName + StringPool.decode(new byte[]{}, 164);
            } else if (this.lastSyncTime.equals(StringPool.decode(new byte[]{}, 112))) {
                this.packageName = StringPool.decode(new byte[]{}, 230) + this.packageName + StringTable.decode(new byte[]{}, 225);
            }
        }
        // The write runs whether or not a value was computed, so with a nonzero patchUrl the map
        // may get null.
        this.data.put(StringTable.decode(new byte[]{}, 241), this.packageName);
    }

    public int getChecksum() {
        return checksum;
    }

    public String getCacheFile() {
        return lastSyncTime;
    }

    public String getToken() {
        return token;
    }

    public String getSignatureValue() {
        return signature;
    }

    public int getCreateViews() {
        return createViews;
    }

    public String getTemplateNameValue() {
        return getTemplateName;
    }

    /**
     * Changes the field only; the map keeps the old value until buildContent runs again.
     */
    public void setContent(String value) {
        this.packageName = value;
    }

    public int getPatchUrl() {
        return patchUrl;
    }

    public String getPackageName() {
        return cacheFile;
    }

    /**
     * Each field is cast out of the map: a missing int entry makes unboxing throw
     * NullPointerException, and a value of the wrong type throws ClassCastException.
     */
    public AdSlot(Map<String, Object> data) {
        this.data = new HashMap<>();

        this.data = data;

        this.token = (String) data.get(StringTable.decode(new byte[]{}, 84));
        this.targetPath = (int) this.data.get(StringPool.decode(new byte[]{}, 15));
        this.cacheFile = (String) this.data.get(StringTable.decode(new byte[]{}, 42));
        this.getTemplateName = (String) this.data.get(StringPool.decode(new byte[]{}, 235));
        this.signature = (String) this.data.get(StringTable.decode(new byte[]{}, 57));
        this.lastSyncTime = (String) this.data.get(StringTable.decode(new byte[]{}, 65));
        this.patchUrl = (int) this.data.get(StringTable.decode(new byte[]{}, 157));
        this.createViews = (int) this.data.get(StringTable.decode(new byte[]{}, 80));
        this.instance = (int) this.data.get(StringPool.decode(new byte[]{}, 158));
        this.applyAdData = (String) this.data.get(StringTable.decode(new byte[]{}, 140));
        this.checksum = (int) this.data.get(StringPool.decode(new byte[]{}, 95));

        this.buildContent();
    }
}
