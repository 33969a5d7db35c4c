/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation.mimonew;

public class MIMOAdSdkConfig {
    public boolean debug;
    public boolean staging;

    public static class Builder {
        private final MIMOAdSdkConfig config = new MIMOAdSdkConfig();

        public Builder setDebug(boolean b) { config.debug = b; return this; }
        public Builder setStaging(boolean b) { config.staging = b; return this; }
        public MIMOAdSdkConfig build() { return config; }
    }
}
