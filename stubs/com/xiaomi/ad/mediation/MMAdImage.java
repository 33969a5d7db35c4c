/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation;

public class MMAdImage {
    private final String url;

    public MMAdImage(String url) { this.url = url; }

    public String getUrl() { return url; }
}
