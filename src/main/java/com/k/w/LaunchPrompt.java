package com.k.w;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.sdk.pay.channel.PageRecord;

/**
 * Base of a pay/login channel that the channel manager (app.sdk.pay.channel.AdInfo) creates by
 * class name: its id (state), priority, whether it has started (shown), the activity calls it
 * takes, and the pay page it renders; a result goes to the listener set on it.
 */
public abstract class LaunchPrompt {

    public interface Callback {
        void onChanged(PageRecord record);
    }

    private boolean shown = false;
    private Callback callback;

    public abstract String getKey();

    public abstract void render(Activity activity, PageRecord record);

    /** Starts the channel once; true when it runs. */
    public boolean canShow(Context context) {
        if (isShown()) {
            return true;
        }
        if (tryShow(context)) {
            markShown();
        }
        return isShown();
    }

    /** The channel's own start check: a context to run in. */
    public boolean tryShow(Context context) {
        return context != null;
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
        String tag = getTag();
        return tag != null && tag.length() > 0;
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
        this.callback = callback;
    }

    public void onResult(PageRecord record) {
        if (callback != null) {
            callback.onChanged(record);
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

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onEvent(String param, String param2, int param3, String param4, String param5,
            String param6, int param7, int param8, String param9) {
    }
}
