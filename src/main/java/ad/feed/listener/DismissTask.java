/*
 * Runnable that removes the listener's loader's ad from the ShownTemplateAds registry and then
 * tells the loader the ad was dismissed, reading the loader through the listener when it runs.
 */
package ad.feed.listener;

import ad.core.sdk.loader.ShownTemplateAds;

/**
 * 广告被 Dismiss 后投递执行的释放任务。
 * <p>
 * 从构造时传入的回调对象读取广告引用。
 */
public class DismissTask implements Runnable {

    public final TemplateAdListener templateAdListener;

    public DismissTask(TemplateAdListener templateAdListener) {
        this.templateAdListener = templateAdListener;
    }

    @Override
    public void run() {
        // Unregistering comes first, so the ad is already out of the registry by the time the
        // loader is notified.
        ShownTemplateAds.getInstance()
                .unregister(templateAdListener.loader.getAd());
        templateAdListener.loader.notifyDismissed();
    }
}
