/*
 * Declares what each social plug-in provides: an id, start-up with a ready hook, forwarding of
 * activity lifecycle calls, state checks, login, user info, sharing and invites. It also has four
 * fetch calls, which the tasks in com.game.agent issue and whose Response those tasks hand to
 * GameSdk.
 */
package com.social.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import app.service.Response;
import app.service.ResponseCallback;

/**
 * A sign-in and share plug-in (one per platform), loaded by class name by
 * com.game.agent.SocialAgentManager. Results come back as a {@link Response}.
 */
public interface SocialAgent {

    int getAgentId();

    void initialize(Context context, Runnable onReady);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onPause(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onStop(Activity activity);

    void onStart(Activity activity);

    boolean isSupportSocialAgent();

    boolean isInited();

    boolean isLogined();

    boolean isInviteEnabled();

    void updateUserInfo(ResponseCallback callback);

    Response getUserInfoResponse();

    Response getLoginResponse();

    void login(ResponseCallback callback);

    void logout();

    void setUserInfo(HashMap<String, String> userInfo);

    void share(HashMap<String, String> params, ResponseCallback callback);

    void invite(HashMap<String, String> params, ResponseCallback callback);

    void launchMiniProgram(String path, String miniShowType);

    void openApplication();

    void openWxCustomer(String corpId, String url, ResponseCallback callback);

    void requestPermissions(int id, String[] permissions, String explanation, String ok, ResponseCallback callback);

    /**
     * Used by LoginTask; its reply is reported as SOCIAL_LOGIN.
     */
    void fetchInfo(ResponseCallback callback);

    /**
     * Used by PagedLoginTask with that task's pageSize; its reply is also reported as
     * SOCIAL_LOGIN.
     */
    void fetchPage(int pageSize, ResponseCallback callback);

    /**
     * Used by UpdateUserInfoTask when its pageSize is 0.
     */
    void fetchAll(ResponseCallback callback);

    /**
     * Here the callback comes before the count, unlike in fetchPage; UpdateUserInfoTask calls it
     * with any non-zero pageSize.
     */
    void fetchCount(ResponseCallback callback, int count);
}
