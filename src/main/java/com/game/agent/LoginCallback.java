/*
 * Forwards a login reply to GameSdk as a SOCIAL_LOGIN result, tagged with the issuing task's agent
 * id and the response's params gathered into a new map.
 */
package com.game.agent;

import com.app.sdk.GameSdk;

import java.util.HashMap;

import app.service.Response;
import app.service.ResponseCallback;

public class LoginCallback
implements ResponseCallback {
    public final LoginTask task;

    public LoginCallback(LoginTask closure) {
        this.task = closure;
    }

    @Override
    public void onResponse(Response res) {
        GameSdk.onSocialResult(GameSdk.SOCIAL_LOGIN, this.task.agentId, res.getParams(new HashMap<>()));
    }
}
