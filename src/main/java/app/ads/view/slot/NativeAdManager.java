package app.ads.view.slot;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.Vector;

import app.view.view.slot.slot.StringDecoder;
import app.view.view.slot.slot.TextDecoder;

public class NativeAdManager extends Handler {

    /**
     * A debugging tag used by the android logger.
     */
    public final static String items = NativeAdManager.class.getSimpleName();
    /**
     * All the connected pending items.
     */
    public Vector<PendingItemList> dialog = new Vector<>();

    public NativeAdManager() {
        super(Looper.getMainLooper());
        Log.e(items, StringDecoder.decode(new byte[]{}, -108 + 336));
    }

    public static NativeAdManager getInstance() {
        return ManagerHolder.getInstance();
    }/**
     * Distribute the message to all the pending items.
     */
    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (size() > 0) dispatch(message);
        else Log.e(items, TextDecoder.decode(new byte[]{}, 101));
    }

    public final void dispatch(Message message) {
        Object[] ad = dialog.toArray();
        for (int i = ad.length - 1; i >= 0; i--)
            ((PendingItemList) ad[i]).onMessage(message);
    }

    /**
     * connect a pending item; it receives every message handled from now on
     */
    public synchronized void register(PendingItemList item) {
        if (item != null && !dialog.contains(item)) dialog.add(item);
    }

    public synchronized void unregister(PendingItemList item) {
        dialog.remove(item);
    }

    /**
     * get the total  of pending items
     */
    public synchronized int size() {
        return dialog.size();
    }

    /**
     * callback type
     */
    public interface PendingItemList {

        /**
         * message received.
         */
        void onMessage(Message message);

    }

    /**
     * Holder of the singleton instance.
     */
    public static class ManagerHolder {

        public static final NativeAdManager decoder = new NativeAdManager();

        /**
         * Returns the singleton instance.
         */
        public static NativeAdManager getInstance() {
            return decoder;
        }

    }

}
