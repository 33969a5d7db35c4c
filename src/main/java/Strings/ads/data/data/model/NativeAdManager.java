/*
 * Holds a flat record of strings, ints and an optional Bitmap that Android can pass between
 * components as a Parcelable. The no-argument constructor fills in defaults. writeToParcel
 * flattens every field in a fixed sequence, and CREATOR rebuilds an instance through the Parcel
 * constructor, which must read that same sequence back.
 */
package Strings.ads.data.data.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import Strings.data.data.core.core.TextDecoder;

public class NativeAdManager implements Parcelable {

    public String domain;
    public int cacheFile;
    public int getTemplateName;
    public int signature;
    public int patchUrl;
    public int lastSyncTime;
    public String targetPath;
    public String createViews;
    public String packageName;
    public String applyAdData;
    public String checksum;
    public String instance;
    public Bitmap bgView;
    public int labelView;

    /**
     * checksum is never assigned here, so it stays null, as do applyAdData, instance and bgView;
     * domain and targetPath are produced by TextDecoder.
     */
    public NativeAdManager() {
        domain = TextDecoder.decode(new byte[]{}, 167);
        cacheFile = 0;
        getTemplateName = 1;
        signature = 0;
        patchUrl = 1;
        lastSyncTime = 1;
        targetPath = TextDecoder.decode(new byte[]{}, 33);
        createViews = "";
        packageName = "";
        applyAdData = null;
        bgView = null;
        instance = null;
        labelView = 1;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, which differs from declaration
     * order (lastSyncTime comes before patchUrl); changing one method without the other shifts
     * values into the wrong fields.
     */
    public NativeAdManager(Parcel in) {
        domain = in.readString();
        targetPath = in.readString();
        cacheFile = in.readInt();
        getTemplateName = in.readInt();
        signature = in.readInt();
        lastSyncTime = in.readInt();
        patchUrl = in.readInt();
        createViews = in.readString();
        packageName = in.readString();
        applyAdData = in.readString();
        checksum = in.readString();
        instance = in.readString();
        // Bitmap's class loader is needed to unmarshal the Bitmap stored by writeParcelable, and a
        // null written there reads back as null.
        bgView = in.readParcelable(Bitmap.class.getClassLoader());
        labelView = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeString(targetPath);
        dest.writeInt(cacheFile);
        dest.writeInt(getTemplateName);
        dest.writeInt(signature);
        dest.writeInt(lastSyncTime);
        dest.writeInt(patchUrl);
        dest.writeString(createViews);
        dest.writeString(packageName);
        dest.writeString(applyAdData);
        dest.writeString(checksum);
        dest.writeString(instance);
        dest.writeParcelable(bgView, 0);
        dest.writeInt(labelView);
    }

    /**
     * Android uses this to recreate instances from a Parcel and to allocate typed arrays.
     */
    public static final Creator<NativeAdManager> CREATOR = new Creator<NativeAdManager>() {
        @Override
        public NativeAdManager createFromParcel(Parcel in) {
            return new NativeAdManager(in);
        }

        @Override
        public NativeAdManager[] newArray(int size) {
            return new NativeAdManager[size];
        }
    };
}
