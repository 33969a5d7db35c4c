package com.game.agent;

import com.app.sdk.GameSdk;

import java.util.HashMap;

import app.service.Response;
import app.service.ResponseCallback;

public class KVDtafClosure7Callback
implements ResponseCallback {
    public final KVDtafClosure7 this$0;

    public KVDtafClosure7Callback(KVDtafClosure7 closure) {
        this.this$0 = closure;
    }

    @Override
    public void onResponse(Response res) {
        GameSdk.onSocialResult(GameSdk.SOCIAL_USER_INFO, this.this$0.val$aid, res.getParams(new HashMap<>()));
    }
}
