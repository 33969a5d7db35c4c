/*
 * Loads one template ad per request, holds it until it first renders, then shows it. A request
 * from dispatch or flush is posted to the main thread, inflates a layout to get a container and
 * loads through MMAdTemplate. On success an AdHost is stored in exitOnTap under the callback id
 * and gets a render listener. When that AdHost renders, the container is expanded, the ad's view
 * group moves into attributes and the ad is shown, which also removes its exitOnTap entry. Entries
 * in attributes are released by ack, removed by bind, and dropped by the destroy listener, which
 * also destroys the ad.
 */
package ad.feed.feed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.qqttl.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

import ad.base.base.feed.feed.StringCodec;
import ad.base.base.feed.feed.StringDecoder;
import app.sdk.base.runtime.context.ContextHolder;
import ad.core.sdk.model.AdListener;
import ad.core.sdk.model.AdLoadInfo;
import ad.sdk.base.feed.sdk.AdLoadPlayerUtils;
import ad.sdk.base.feed.util.Logger2;
import ad.sdk.base.feed.util.MainThreadRunner;
import ad.sdk.feed.ad.AdView;
import ad.sdk.feed.ad.AdViewBinder;
import ad.feed.listener.AdHost;
import ad.sdk.feed.base.TagContainers;
import app.ui.card.holder.AdConfig;
import ad.sdk.feed.base.AdLoadCallback;

public class TemplateAdHandler {
    /**
     * Loaded ads waiting to be shown, keyed by callback id; filled on load success and emptied for
     * that id when showAd runs.
     */
    public SparseArray<AdHost> exitOnTap;
    /**
     * View groups of rendered ads keyed by callback id, kept so releaseView can release them and
     * removeAd or the destroy listener can forget them.
     */
    public SparseArray<ViewGroup> attributes;
    public Activity activity;
    /**
     * Id of the last callback that rendered; it starts at -2, so any id other than -2 passes the
     * check in onRender the first time.
     */
    public int cacheFile;

    public TemplateAdHandler(){
        exitOnTap = new SparseArray<>();
        attributes = new SparseArray<>();
        cacheFile = -2;
    }

    /**
     * These static helpers only forward to the instance members; the anonymous listeners below
     * reach the handler's state through them.
     */
    public static void callShowAd(TemplateAdHandler eventMessage, AdLoadCallback callback, ViewGroup group) {
        eventMessage.showAd(callback, group);
    }

    public static void callReleaseView(TemplateAdHandler eventMessage, AdLoadCallback callback) {
        eventMessage.releaseView(callback);
    }

    public static void callExtracted(TemplateAdHandler eventMessage, AdLoadCallback callback, AdHost adHost) {
        eventMessage.extracted(callback, adHost);
    }

    /**
     * Assigns the field and returns the same value, the way an assignment expression would.
     */
    public static int setCacheFile(TemplateAdHandler eventMessage, int i) {
        eventMessage.cacheFile = i;
        return i;
    }

    public static void callRegisterDestroyListener(TemplateAdHandler eventMessage, AdLoadCallback callback, MMTemplateAd ad) {
        eventMessage.registerDestroyListener(callback, ad);
    }

    public static void callStartLoad(TemplateAdHandler eventMessage, AdLoadCallback callback) {
        eventMessage.startLoad(callback);
    }

    public static void callExpandContainer(TemplateAdHandler eventMessage, AdLoadCallback callback) {
        eventMessage.expandContainer(callback);
    }

    public static SparseArray getExitOnTap(TemplateAdHandler eventMessage) {
        return eventMessage.exitOnTap;
    }

    public static int getCacheFile(TemplateAdHandler eventMessage) {
        return eventMessage.cacheFile;
    }

    public static SparseArray getAttributes(TemplateAdHandler eventMessage) {
        return eventMessage.attributes;
    }

    /**
     * Attaches the listener that turns the AdHost's render into a show; the load path sets it
     * before onAdReady, so a render started from there already finds it.
     */
    public final void extracted(final AdLoadCallback callback, final AdHost adHost) {
        adHost.setRenderListener(new AdViewBinder.RenderListener() {
            @Override
            public void onRender(AdView adView, List<View> list, FrameLayout.LayoutParams params) {
                Logger2.debug(StringDecoder.mode(new byte[]{}, 249), StringDecoder.mode(new byte[]{}, 46));
                // Render only once per callback id
                if (TemplateAdHandler.getCacheFile(TemplateAdHandler.this) != callback.getId()) {
                    // Only the last rendered id is remembered: ids 5 then 5 render once, but 5, 7,
                    // 5 pass the check three times.
                    TemplateAdHandler.callExpandContainer(TemplateAdHandler.this, callback);
                    TemplateAdHandler.setCacheFile(TemplateAdHandler.this, callback.getId());
                    // The cast requires AdView.getView() to return a ViewGroup.
                    ViewGroup group = (ViewGroup) adView.getView();
                    TemplateAdHandler.getAttributes(TemplateAdHandler.this).put(callback.getId(), group);
                    // showAd looks the AdHost up in exitOnTap, so it only works after load success
                    // has stored it under this id.
                    TemplateAdHandler.callShowAd(TemplateAdHandler.this, callback, group);
                }
            }
        });
    }

    /**
     * Stretches the container registered under the callback's tag to fill its parent in both
     * directions, unless the tag equals one fixed decoded value or the ad is a landscape template;
     * the cast needs that container's params to be FrameLayout.LayoutParams.
     */
    public final void expandContainer(AdLoadCallback callback){
        String s = callback.getTag();
        if (!StringCodec.mode(new byte[]{}, 101).equals(s) && !isLandscapeTemplate(callback)) {
            FrameLayout ad = TagContainers.getInstance().getContainer(s);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ad.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            ad.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds a request for a single ad with a 1080 by 1920 image size that renders into the given
     * container, and reports the outcome through the callback.
     */
    public final void loadTemplateAd(final Activity activity, final AdLoadCallback callback, final ViewGroup container) {
        Logger2.debug(StringDecoder.mode(new byte[]{}, 233), StringDecoder.mode(new byte[]{}, 177));
        MMAdTemplate mmAdTemplate = new MMAdTemplate(activity, callback.getAdUnitId());
        mmAdTemplate.onCreate();
        final MMAdConfig mmAdConfig = new MMAdConfig();
        mmAdConfig.imageHeight = 1920;
        mmAdConfig.imageWidth = 1080;
        mmAdConfig.adCount = 1;
        container.setPadding(1,1,1,1);
        mmAdConfig.setTemplateContainer(container);
        mmAdTemplate.load(mmAdConfig, new MMAdTemplate.TemplateAdListener() {

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                // The log text and the failure detail both carry the SDK's error code, external
                // code and message; the plain error code is also passed on its own as s1.
                String s = StringCodec.mode(new byte[]{}, 17) + mmAdError.errorCode
                        + StringDecoder.mode(new byte[]{}, 42)
                        + mmAdError.externalErrorCode
                        + StringDecoder.mode(new byte[]{}, 209) + mmAdError.errorMessage;
                Logger2.error(StringCodec.mode(new byte[]{}, 11), s);
                AdLoadCallback loadCallback = callback;
                String s1 = String.valueOf(mmAdError.errorCode);
                String s2 = StringCodec.mode(new byte[]{}, 226) + mmAdError.externalErrorCode
                        + StringCodec.mode(new byte[]{}, 51) + mmAdError.errorMessage;
                loadCallback.onLoadFailed(StringCodec.mode(new byte[]{}, 119), "", s1, s2);
                // After a failed load, any view group still stored for this id is released.
                TemplateAdHandler.callReleaseView(TemplateAdHandler.this, callback);
            }

            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // onAdResponse fires for every response, before the list is checked for an ad.
                callback.onAdResponse();
                // Only the first ad is used, matching adCount = 1; a null list, an empty list or a
                // null first entry counts as a failure.
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    MMTemplateAd mmTemplateAd = list.get(0);
                    AdHost fd = new AdHost(ContextHolder.getInstance().getApplication(), callback);
                    // The logo resource is decoded and copied into a mutable RGB_565 bitmap for
                    // the AdHost.
                    fd.setLogo(BitmapFactory.decodeResource(ContextHolder.getInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                    fd.setAd(mmTemplateAd);
                    fd.setSource(StringDecoder.mode(new byte[]{}, 53));
                    fd.setContainer(container);
                    // Stored under the callback id before onAdReady, so showAd can find it once
                    // rendering begins.
                    TemplateAdHandler.getExitOnTap(TemplateAdHandler.this).put(callback.getId(), fd);
                    TemplateAdHandler.callRegisterDestroyListener(TemplateAdHandler.this, callback, mmTemplateAd);
                    TemplateAdHandler.callExtracted(TemplateAdHandler.this, callback, fd);
                    callback.onAdReady(fd);
                    String s = StringCodec.mode(new byte[]{}, 197) + callback.getId();
                    Logger2.debug(StringDecoder.mode(new byte[]{}, 183), s);
                } else {
                    Logger2.error(StringCodec.mode(new byte[]{}, 60), StringCodec.mode(new byte[]{}, 29));
                    callback.onLoadFailed(StringDecoder.mode(new byte[]{}, 16), StringDecoder.mode(new byte[]{}, 231), "", "");
                }
            }

        });
    }

    /**
     * True only when the callback's style contains one decoded marker and the current activity is
     * in landscape; either condition alone gives false.
     */
    public final boolean isLandscapeTemplate(AdLoadCallback callback) {
        String s = callback.getStyle();
        int orientation = ContextHolder.getInstance().getActivity().getResources().getConfiguration().orientation;
        return s.contains(StringDecoder.mode(new byte[]{}, 133)) && orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Forgets both stored entries for the id without releasing views or destroying the ad; any
     * exception thrown here is swallowed.
     */
    public void removeAd(final AdLoadCallback callback) {
        try {
            int id = callback.getId();
            exitOnTap.remove(id);
            attributes.remove(id);
        } catch (Exception e) {

        }
    }

    /**
     * Closing releases only the rendered view group; a loaded AdHost that has not been shown stays
     * in exitOnTap.
     */
    public void closeAd(final AdLoadCallback callback) {
        releaseView(callback);
    }

    /**
     * Releases the view group stored for the id through AdLoadPlayerUtils and then drops it; a
     * null callback does nothing.
     */
    public final void releaseView(final AdLoadCallback callback) {
        Logger2.debug(StringDecoder.mode(new byte[]{}, 247), StringCodec.mode(new byte[]{}, 219));
        if(callback!=null) {
            AdLoadPlayerUtils.release(attributes.get(callback.getId()));
            attributes.remove(callback.getId());
        }
    }

    /**
     * The load always starts on the main thread, because startLoad inflates views and reads the
     * current activity.
     */
    public void loadAd(final AdLoadCallback callback) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                TemplateAdHandler.callStartLoad(TemplateAdHandler.this, callback);
            }
        });
    }

    /**
     * When the callback is destroyed, its view-group entry is dropped and the SDK ad object is
     * destroyed.
     */
    public final void registerDestroyListener(final AdLoadCallback callback, final MMTemplateAd mmTemplateAd) {
        callback.setDestroyListener(new AdLoadCallback.DestroyListener() {
            @Override
            public void onDestroy() {
                if (callback != null) {
                    TemplateAdHandler.getAttributes(TemplateAdHandler.this).remove(callback.getId());
                }
                MMTemplateAd ad = mmTemplateAd;
                if (ad != null) {
                    ad.destroy();
                }
            }
        });
    }

    /**
     * Takes the AdHost out of exitOnTap, so each stored AdHost is shown once, and shows it with a
     * listener built from the AdHost and the callback.
     */
    public final void showAd(final AdLoadCallback callback, final ViewGroup viewGroup) {
        Logger2.debug(StringDecoder.mode(new byte[]{}, 50), StringCodec.mode(new byte[]{}, 164));
        final AdHost adHost = exitOnTap.get(callback.getId());
        exitOnTap.remove(callback.getId());
        ((MMTemplateAd) adHost.getAd()).showAd(new ad.feed.listener.TemplateAdListener(adHost, callback));
    }

    /**
     * Needs a current activity; without one the request fails through onRequestFailed and nothing
     * loads. Otherwise the layout is inflated with a null root, so it is not attached anywhere,
     * and its child rw8 becomes the ad container.
     */
    public final void startLoad(final AdLoadCallback callback) {
        activity = ContextHolder.getInstance().getActivity();
        if(activity ==null){
            Logger2.error(StringCodec.mode(new byte[]{}, 237), StringDecoder.mode(new byte[]{}, 197));
            callback.onRequestFailed(StringCodec.mode(new byte[]{}, 235), StringDecoder.mode(new byte[]{}, 198), "", "");
            return;
        }
        String s = StringCodec.mode(new byte[]{}, 22) + callback.getAdUnitId();
        Logger2.debug(StringCodec.mode(new byte[]{}, 179), s);
        View view1 = activity.getLayoutInflater().inflate(R.layout.mi_template_msg, null, false);
        ViewGroup viewGroup = view1.findViewById(R.id.rw8);
        loadTemplateAd(activity, callback, viewGroup);
    }

    /**
     * Does nothing, so config updates have no effect on this handler.
     */
    public void updateConfig(AdLoadCallback adLoadCallback, AdConfig adConfig) {

    }

    /**
     * Always reports ready, whatever the arguments.
     */
    public boolean isReady(String... o) {
        return true;
    }

    // Entry points of the dispatcher (AdDispatcher): the host's request becomes this handler's callback
    public void init() {
    }

    /**
     * bind only forgets the entries stored for the request's id, using a callback with no
     * listener.
     */
    public void bind(AdLoadInfo info) {
        removeAd(new AdLoadCallback(info, null));
    }

    /**
     * flush starts a load with no listener; dispatch below does the same but passes the host's
     * listener.
     */
    public void flush(AdLoadInfo info) {
        loadAd(new AdLoadCallback(info, null));
    }

    /**
     * ack releases the rendered view stored for the request's id.
     */
    public void ack(AdLoadInfo info) {
        closeAd(new AdLoadCallback(info, null));
    }

    public void dispatch(AdLoadInfo info, AdListener listener) {
        loadAd(new AdLoadCallback(info, listener));
    }
}
