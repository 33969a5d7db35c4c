/*
 * Collects boolean options in the mutable nested NativeAdManager builder, then build() passes it
 * to the AdBridge constructor, which snapshots two of them into final fields. Callers chain the
 * setters and disablers, call build(), and read the results through mode() and targetPath().
 */
package Strings.core.ads.nativead.options;

public  final class AdBridge {
    

    public final boolean mode;
    public final boolean targetPath;

    /**
     * Reads the builder once, at construction, so changing the builder afterwards leaves this
     * instance as it is.
     */
    public AdBridge(NativeAdManager builder){
        mode= NativeAdManager.getTimer(builder);
        NativeAdManager.getChecked(builder);
        NativeAdManager.getCacheFile(builder);
        NativeAdManager.getActiveSeconds(builder);
        NativeAdManager.getInstance2(builder);
        targetPath= NativeAdManager.getLastSyncTime(builder);
    }

    // Returns the value taken from the builder's lastSyncTime flag.
    public boolean mode() {
        return targetPath;
    }

    // Returns the value taken from the builder's timer flag.
    public boolean targetPath(){
        return mode;
    }

    public static final class NativeAdManager {
        /**
         * Only timer starts false, so new NativeAdManager().build() yields mode false and
         * targetPath true.
         */
        public boolean timer = false;
        public boolean checked = true;
        public boolean cacheFile = true;
        public boolean activeSeconds = true;
        public boolean instance2 = true;
        public boolean lastSyncTime = true;


        public NativeAdManager() {
        }

        public static boolean getInstance2(NativeAdManager builder) {
            return builder.activeSeconds;
        }

        public static boolean getTimer(NativeAdManager builder) {
            return builder.timer;
        }

        public static boolean getActiveSeconds(NativeAdManager builder) {
            return builder.cacheFile;
        }

        public static boolean getCacheFile(NativeAdManager builder) {
            return builder.instance2;
        }

        public static boolean getChecked(NativeAdManager builder) {
            return builder.checked;
        }

        public static boolean getLastSyncTime(NativeAdManager builder) {
            return builder.lastSyncTime;
        }

        /**
         * Returns this so calls chain, as in new NativeAdManager().setTimer(true).build(), which
         * sets mode to true.
         */
        public NativeAdManager setTimer(boolean val) {
            timer = val;
            return this;
        }



        public NativeAdManager disableInstance2() {
            instance2 = false;
            return this;
        }


        /**
         * Each call makes a fresh AdBridge from the builder's current flags.
         */
        public AdBridge build() {
            return new AdBridge(this);
        }


        /**
         * There is no setter that sets checked back to true.
         */
        public NativeAdManager disableChecked() {
            checked = false;
            return this;
        }
    }



}
