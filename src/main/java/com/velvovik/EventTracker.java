/*
 * Plugs into a lifecycle callback with tracking always enabled, but leaves every page, touch,
 * report and activity-result hook empty, so only the event methods do work. Events flow from
 * loadEvents to reportEvent to recordEvent, which hands the name and map to the shared Modules
 * instance.
 */
package com.velvovik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;

import app.core.init.init.Modules;
import app.init.LifecycleCallback;

public class EventTracker extends LifecycleCallback {

    @Override
    public boolean isEnabled(Context context) {
        return true;
    }

    @Override
    public void onPageStart(Activity activity) {
    }
    @Override
    public void onPageStop(Activity activity) {
    }
    @Override
    public void onTouch(double x, double y, int action) {

    }

    @Override
    public void onReport(double time, String functionType, int operation, double traffic, int duration) {
    }

    @Override
    public void onScreenEntered(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void recordEvent(Context context, String name, HashMap<String, String> map) {
        Modules.get().sendEvent(name, map);
    }

    @Override
    public void loadEvents(Context context, String name) {
        // Passing an empty label means the map sent on stays empty.
        reportEvent(context,name,"");
    }

    // Sends the event, with the label stored under the event name when one is given.
    @Override
    public void reportEvent(Context context, String name,String label){
        try {
            HashMap<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(label)){
                // The event name doubles as the key, so at most one entry is sent; for example,
                // name "open" with label "home" gives {open=home}.
                map.put(name,label);
            }
            recordEvent(context,name,map);
        }catch (Throwable t){
            // Any failure while building or sending the event, including one thrown from Modules,
            // is printed and swallowed, so callers never see it.
            t.printStackTrace();
        }
    }

    @Override
    public void onPageDestroy(Activity activity) {
    }

}
