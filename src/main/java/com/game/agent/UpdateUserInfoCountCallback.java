/*
 * Passes the reply of a counted fetch, an UpdateUserInfoTask with a non-zero pageSize, to GameSdk
 * as SOCIAL_USER_INFO, the same kind and data as UpdateUserInfoCallback.
 */
package com.game.agent;

import com.app.sdk.GameSdk;

import java.util.HashMap;

import app.service.Response;
import app.service.ResponseCallback;

public class UpdateUserInfoCountCallback
implements ResponseCallback {
    public final UpdateUserInfoTask task;

    public UpdateUserInfoCountCallback(UpdateUserInfoTask closure) {
        this.task = closure;
    }

    @Override
    public void onResponse(Response res) {
        GameSdk.onSocialResult(GameSdk.SOCIAL_USER_INFO, this.task.agentId, res.getParams(new HashMap<>()));
    }
}
