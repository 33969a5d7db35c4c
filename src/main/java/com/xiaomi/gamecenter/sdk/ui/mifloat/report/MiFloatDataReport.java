/*
 * Sends click events to analytics: each track method builds a OneTrackEventBean with a page name,
 * an event name and sometimes an event id, then passes it to trackClick on the shared
 * DataCollectFactory instance. The page and event names come from decoder calls made on every
 * invocation. The methods differ only in which decoded values and which id they supply. initReport
 * is the only method that keeps state: it stores the app entry in a static field and starts a
 * ReportData event. None of the tracking methods depends on initReport having run.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.report;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackEventBean;
import com.xiaomi.gamecenter.sdk.ui.mifloat.menu.MiFloatMenuItemInfo;
import com.xiaomi.gamecenter.sdk.utils.ReportData;

import shield.text.runtime.decode.support.StringDecoder;
import shield.text.runtime.decode.support.SecondaryStringDecoder;

// Each method first lets an installed hotfix patch handle the call, if there is one.
public class MiFloatDataReport {

    /**
     * Every method below passes this to PatchProxy.proxy, together with its own arguments, their
     * types and Void.TYPE as the return type.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only initReport sets this; because it is static, all callers share one value.
     */
    private static MiAppEntry appEntry;
    /**
     * Built once at class load by appending a decoded suffix to Logger.DEF_TAG.
     */
    private static final String logTag = Logger.DEF_TAG + SecondaryStringDecoder.decode(new byte[0], 60);

    public static void trackPageClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1373, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The names are decoded again on every call rather than cached, and no event id is set.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 95)).curpageEventName(StringDecoder.decode(new byte[0], 109)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void trackDefaultClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1372, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same shape as trackPageClick, but both names come from SecondaryStringDecoder.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[0], 131)).curpageEventName(SecondaryStringDecoder.decode(new byte[0], 255)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void initReport(MiAppEntry miAppEntry) {
        if (PatchProxy.proxy(new Object[]{miAppEntry}, null, changeQuickRedirect, true, 1371, new Class[]{MiAppEntry.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call replaces any earlier entry, and ReportData.startEvent runs again every time.
        appEntry = miAppEntry;
        ReportData.startEvent();
    }

    public static void trackMenuItemClick(MiFloatMenuItemInfo miFloatMenuItemInfo) {
        if (PatchProxy.proxy(new Object[]{miFloatMenuItemInfo}, null, changeQuickRedirect, true, 1374, new Class[]{MiFloatMenuItemInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The item must not be null: getEventId is called on it directly and would throw
        // NullPointerException, unless a patch handled the call first.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[0], 121)).curpageEventName(StringDecoder.decode(new byte[0], 163)).curpageEventId(miFloatMenuItemInfo.getEventId()).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void trackSimpleClick() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1376, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Mixes the decoders: the page name comes from SecondaryStringDecoder and the event name
        // from StringDecoder.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[0], 134)).curpageEventName(StringDecoder.decode(new byte[0], 201)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void trackIdClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1377, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's string is passed to curpageEventId unchanged, with no checks.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[0], 246)).curpageEventName(StringDecoder.decode(new byte[0], 212)).curpageEventId(str).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void trackPageIdClick(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1378, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Differs from trackIdClick only in its decoded names, both of which come from
        // StringDecoder here.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 122)).curpageEventName(StringDecoder.decode(new byte[0], 42)).curpageEventId(str).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void trackEventWithId() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1375, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Unlike the methods that take an id, this one decodes its own event id instead of taking
        // it from the caller.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(SecondaryStringDecoder.decode(new byte[0], 229)).curpageEventName(StringDecoder.decode(new byte[0], 106)).curpageEventId(StringDecoder.decode(new byte[0], 80)).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }

    public static void trackEventIdOnly(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, changeQuickRedirect, true, 1379, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The caller-supplied id is passed through unchanged, as in trackIdClick and
        // trackPageIdClick.
        OneTrackEventBean eventBean = new OneTrackEventBean.Builder().curpageName(StringDecoder.decode(new byte[0], 174)).curpageEventName(StringDecoder.decode(new byte[0], 225)).curpageEventId(str).build();
        DataCollectFactory.getInstance().trackClick(eventBean);
    }
}
