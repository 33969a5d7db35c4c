/*
 * Builds a settings record from a string map: the constructor looks up eight keys through
 * readValue, keeping five as strings and parsing three as ints, while two boolean flags are set
 * only through setters. The accessors expose these fields, several under names that differ from
 * the field they return.
 */
package sdk.ads.core.core.nativead.support;

import java.util.HashMap;

import sdk.core.core.support.support.SecondaryStringDecoder;
import sdk.core.core.support.support.StringDecoder;

public class NativeAdManager {

    public boolean createViews;
    public boolean packageName;
    public String mode;
    public String targetPath;
    public String getTemplateName;
    public String signature;
    public String cacheFile;
    public int lastSyncTime;
    public int patchUrl;
    public int applyAdData;


    /**
     * A null map leaves every field at its Java default (null strings, zero ints, false flags);
     * string fields fall back to "" when their key is absent.
     */
    public NativeAdManager(HashMap<String, String> hashMap) {
        if (null != hashMap) {
            mode = readValue(hashMap, StringDecoder.decode(new byte[]{}, 80), "");
            targetPath = readValue(hashMap, StringDecoder.decode(new byte[]{}, 108), "");
            getTemplateName = readValue(hashMap, StringDecoder.decode(new byte[]{}, 168), "");
            signature = readValue(hashMap, StringDecoder.decode(new byte[]{}, 208), "");
            cacheFile = readValue(hashMap, SecondaryStringDecoder.decode(new byte[]{}, 151), "");
            // Integer.parseInt throws NumberFormatException if the stored value or the fallback is
            // not a decimal int, so such input makes the constructor fail.
            lastSyncTime = Integer.parseInt(readValue(hashMap, StringDecoder.decode(new byte[]{}, 66), StringDecoder.decode(new byte[]{}, 136)));
            patchUrl = Integer.parseInt(readValue(hashMap, StringDecoder.decode(new byte[]{}, 216), StringDecoder.decode(new byte[]{}, 179)));
            applyAdData = Integer.parseInt(readValue(hashMap, SecondaryStringDecoder.decode(new byte[]{}, 10), SecondaryStringDecoder.decode(new byte[]{}, 69)));
        }
    }

    // Returns the value stored under the key, or the fallback when the key is absent.
    public final String readValue(HashMap<String, String> hashMap, String str, String str2) {
        // A key that is present with a null value returns null, not the fallback.
        if (hashMap.containsKey(str)) {
            return hashMap.get(str);
        } else {
            return str2;
        }
    }


    /**
     * Returns the packageName flag, which only setPackageName writes.
     */
    public boolean applyAdData() {
        return packageName;
    }

    public int cacheFile() {
        return applyAdData;
    }

    public int targetPath() {
        return lastSyncTime;
    }

    public String mode() {
        return mode;
    }

    public String signature() {
        return signature;
    }

    public String getCacheFile() {
        return cacheFile;
    }

    public boolean isCreateViews() {
        return createViews;
    }

    /**
     * Returns the targetPath field, not getTemplateName.
     */
    public String getTemplateName() {
        return targetPath;
    }

    /**
     * Returns the getTemplateName field.
     */
    public String patchUrl() {
        return getTemplateName;
    }

    /**
     * Returns the patchUrl field.
     */
    public int lastSyncTime() {
        return patchUrl;
    }

    /**
     * The map has no key for createViews, so this setter is its only writer.
     */
    public void setCreateViews(boolean z) {
        this.createViews = z;
    }
    public void setPackageName(boolean z) {
        this.packageName = z;
    }

    public void setTime(long j) {
    }
}
