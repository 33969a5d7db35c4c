package com.k.w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.sdk.pay.channel.AdInfo;
import app.sdk.pay.channel.PageRecord;

/**
 * Base of the pay/login channels that AdInfo loads by class name from the channel config.
 */
public abstract class LaunchPrompt {

    public interface Callback {
        void onChanged(PageRecord record);
    }

    private boolean shown;
    private Callback listener;

    public abstract String getKey();

    public abstract void render(Activity activity, PageRecord record);

    /** Starts the channel; true when it is ready to take pages. */
    public boolean canShow(Context context) {
        if (isShown()) {
            return true;
        }
        if (tryShow(context)) {
            markShown();
            return true;
        }
        return false;
    }

    public boolean tryShow(Context context) {
        return true;
    }

    public boolean isShown() {
        return shown;
    }

    public void markShown() {
        shown = true;
    }

    public void show() {
        markShown();
    }

    public boolean isReady() {
        return isShown();
    }

    public String getTag() {
        return getKey();
    }

    public int getPriority() {
        return 0;
    }

    public int getState() {
        return getChannelId();
    }

    public int getChannelId() {
        return 0;
    }

    public void setListener(Callback callback) {
        listener = callback;
    }

    /** Hands a finished page to the listener set for it, else to the channel manager. */
    public void onResult(PageRecord record) {
        Callback callback = listener;
        if (callback != null) {
            listener = null;
            callback.onChanged(record);
        } else {
            AdInfo.getInstance().showPage(record);
        }
    }

    public void onPrompt(Activity activity, PageRecord record) {
        render(activity, record);
    }

    public void onStart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onEvent(String param, String param2, int param3, String param4, String param5, String param6, int param7, int param8, String param9) {
    }
}
