package com.game.agent;

import com.app.sdk.GameSdk;

import java.util.HashMap;

import app.service.Response;
import app.service.ResponseCallback;

public class KVDtafClosure10Callback
implements ResponseCallback {
    public final KVDtafClosure10 this$0;

    public KVDtafClosure10Callback(KVDtafClosure10 closure) {
        this.this$0 = closure;
    }

    @Override
    public void onResponse(Response res) {
        GameSdk.onSocialResult(GameSdk.SOCIAL_LOGIN, this.this$0.val$aid, res.getParams(new HashMap<>()));
    }
}
