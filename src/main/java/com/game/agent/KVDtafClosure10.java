package com.game.agent;

import com.social.api.SocialAgent;

public class KVDtafClosure10
implements Runnable {
    public final int val$aid;

    public KVDtafClosure10(SocialAgentManager manager, int aid) {
        this.val$aid = aid;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.val$aid);
        if (agent != null) {
            agent.fetchInfo(new KVDtafClosure10Callback(this));
        }
    }
}
