/*
 * Stand-in for an outside sign-in and share SDK behind com.social.api.SocialAgent (the platforms'
 * apps and servers can't be had here). SocialAgentManager loads it by class name like any agent.
 * It signs in the account the host set with setUserInfo, answers with that account's values and
 * echoes what it is asked to share or invite; it opens nothing outside the app.
 */
package com.social.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.social.api.SocialAgent;

import java.util.HashMap;

import app.service.Response;
import app.service.ResponseCallback;

public class LocalSocialAgent implements SocialAgent {

    public static final int AGENT_ID = 1;

    private final HashMap<String, String> userInfo = new HashMap<>();
    private boolean inited;
    private boolean logined;
    private Response loginResponse;
    private Response userInfoResponse;

    private Response answer(String message, HashMap<String, String> values) {
        Response response = new Response(message);
        response.setParams(values);
        return response;
    }

    @Override public int getAgentId() { return AGENT_ID; }

    @Override
    public void initialize(Context context, Runnable onReady) {
        inited = true;
        onReady.run();
    }

    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    @Override public void onConfigurationChanged(Activity activity, Configuration newConfig) { }
    @Override public void onCreate(Activity activity) { }
    @Override public void onDestroy(Activity activity) { }
    @Override public void onNewIntent(Activity activity, Intent intent) { }
    @Override public void onPause(Activity activity) { }
    @Override public void onRestart(Activity activity) { }
    @Override public void onResume(Activity activity) { }
    @Override public void onSaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onStop(Activity activity) { }
    @Override public void onStart(Activity activity) { }

    @Override public boolean isSupportSocialAgent() { return true; }
    @Override public boolean isInited() { return inited; }
    @Override public boolean isLogined() { return logined; }
    @Override public boolean isInviteEnabled() { return logined; }

    @Override
    public void updateUserInfo(ResponseCallback callback) {
        userInfoResponse = answer(logined ? "ok" : "not logged in", logined ? userInfo : null);
        callback.onResponse(userInfoResponse);
    }

    @Override public Response getUserInfoResponse() { return userInfoResponse; }
    @Override public Response getLoginResponse() { return loginResponse; }

    @Override
    public void login(ResponseCallback callback) {
        logined = !userInfo.isEmpty();
        loginResponse = answer(logined ? "ok" : "no account", logined ? userInfo : null);
        callback.onResponse(loginResponse);
    }

    @Override
    public void logout() {
        logined = false;
        loginResponse = null;
        userInfoResponse = null;
    }

    @Override
    public void setUserInfo(HashMap<String, String> info) {
        userInfo.clear();
        if (info != null) userInfo.putAll(info);
    }

    @Override
    public void share(HashMap<String, String> params, ResponseCallback callback) {
        callback.onResponse(answer(logined ? "shared" : "not logged in", params));
    }

    @Override
    public void invite(HashMap<String, String> params, ResponseCallback callback) {
        callback.onResponse(answer(logined ? "invited" : "not logged in", params));
    }

    @Override public void launchMiniProgram(String path, String miniShowType) { }
    @Override public void openApplication() { }

    @Override
    public void openWxCustomer(String corpId, String url, ResponseCallback callback) {
        HashMap<String, String> values = new HashMap<>();
        values.put("corpid", corpId);
        values.put("url", url);
        callback.onResponse(answer("not installed", values));
    }

    @Override
    public void requestPermissions(int id, String[] permissions, String explanation, String ok, ResponseCallback callback) {
        HashMap<String, String> values = new HashMap<>();
        for (String p : permissions) values.put(p, "denied");
        callback.onResponse(answer(explanation, values));
    }

    @Override public void fetchInfo(ResponseCallback callback) { login(callback); }

    @Override public void fetchPage(int pageSize, ResponseCallback callback) { login(callback); }

    @Override public void fetchAll(ResponseCallback callback) { updateUserInfo(callback); }

    @Override public void fetchCount(ResponseCallback callback, int count) { updateUserInfo(callback); }
}
