/*
 * Collects a root view and a set of integer ids through a fluent builder and copies them into a
 * holder with public fields. Callers create a Builder with the view, chain setters, then call
 * build(), which passes the builder to the holder constructor. That constructor reads each value
 * through the builder's static getters. Any id that is not set keeps the int default of zero.
 */
package app.ui.card.holder;

import android.view.View;

import androidx.annotation.NonNull;

import java.util.Collections;

/**
 * 展示广告布局 Holder。
 */
public class AdLayoutHolder {

    public View view;
    /**
     * Each int is copied once from the builder at construction, and setter names differ from field
     * names: for example, setPriceLayoutId fills patchUrl and setImageViewId fills createViews.
     */
    public int targetPath, cacheFile, templateName, signature, lastSyncTime, patchUrl, createViews, packageName;

    /**
     * The ints are copied by value, so changing the builder after build() leaves this holder
     * unchanged; the view reference itself is shared with the builder.
     */
    public AdLayoutHolder(@NonNull Builder builder) {
        this.targetPath = Builder.getTargetPath(builder);
        this.cacheFile = Builder.getCacheFile(builder);
        this.templateName = Builder.getTemplateName(builder);
        this.signature = Builder.getSignature(builder);
        this.lastSyncTime = Builder.getLastSyncTime(builder);
        this.patchUrl = Builder.getPatchUrl(builder);
        this.createViews = Builder.getCreateViews(builder);
        this.packageName = Builder.getPackageName(builder);
        this.view = Builder.getView(builder);
    }

    public View getView() {
        return view;
    }

    public static final class Builder {
        public View view;
        public int patchUrl;
        public int templateName;
        public int packageName;
        public int lastSyncTime;
        public int signature;
        public int createViews;
        public final int targetPath;
        public int cacheFile;

        /**
         * The view is stored as passed, with no null check here or in build().
         */
        public Builder(View view) {
            Collections.emptyMap();
            this.targetPath = 0;
            this.view = view;
        }

        @NonNull
        public final Builder setPriceLayoutId(int patchUrl) {
            this.patchUrl = patchUrl;
            return this;
        }

        @NonNull
        public final Builder setPrivacyLayoutId(int templateName) {
            this.templateName = templateName;
            return this;
        }

        @NonNull
        public final Builder setCountDownLayoutId(int lastSyncTime) {
            this.lastSyncTime = lastSyncTime;
            return this;
        }

        @NonNull
        public final Builder setTextLayoutId(int signature) {
            this.signature = signature;
            return this;
        }

        @NonNull
        public final AdLayoutHolder build() {
            return new AdLayoutHolder(this);
        }

        @NonNull
        public final Builder setImageViewId(int createViews) {
            this.createViews = createViews;
            return this;
        }

        @NonNull
        public final Builder setAppViewId(int cacheFile) {
            this.cacheFile = cacheFile;
            return this;
        }

        /**
         * These static accessors take the builder explicitly and are what the holder constructor
         * uses; a null argument throws NullPointerException.
         */
        public static int getPatchUrl(Builder instance) {
            return instance.patchUrl;
        }

        public static int getTemplateName(Builder instance) {
            return instance.templateName;
        }

        public static View getView(Builder instance) {
            return instance.view;
        }

        public static int getCreateViews(Builder instance) {
            return instance.createViews;
        }

        public static int getCacheFile(Builder instance) {
            return instance.cacheFile;
        }

        public static int getTargetPath(Builder instance) {
            return instance.targetPath;
        }

        public static int getSignature(Builder instance) {
            return instance.signature;
        }

        public static int getPackageName(Builder instance) {
            return instance.packageName;
        }

        public static int getLastSyncTime(Builder instance) {
            return instance.lastSyncTime;
        }
    }
}
