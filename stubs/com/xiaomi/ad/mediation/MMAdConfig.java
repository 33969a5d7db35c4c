/* Stand-in for the ad mediation SDK (an outside ad service, not to be had here): called members only. */
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public int adCount = 1;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public boolean supportDeeplink;
    public Orientation videoOrientation = Orientation.ORIENTATION_VERTICAL;
    public Activity activity;
    public ViewGroup container;

    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public void setSplashActivity(Activity a) { activity = a; }
    public void setFeedActivity(Activity a) { activity = a; }
    public void setRewardVideoActivity(Activity a) { activity = a; }
    public void setInsertActivity(Activity a) { activity = a; }
    public void setBannerActivity(Activity a) { activity = a; }
    public void setSplashContainer(ViewGroup g) { container = g; }
    public void setTemplateContainer(ViewGroup g) { container = g; }
    public void setBannerContainer(ViewGroup g) { container = g; }
}
