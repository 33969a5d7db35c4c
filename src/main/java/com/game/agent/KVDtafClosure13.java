package com.game.agent;

import com.social.api.SocialAgent;

public class KVDtafClosure13
implements Runnable {
    public final int val$aid;
    public final int val$pageSize;

    public KVDtafClosure13(SocialAgentManager manager, int aid, int pageSize) {
        this.val$aid = aid;
        this.val$pageSize = pageSize;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.val$aid);
        if (agent != null) {
            agent.fetchPage(this.val$pageSize, new KVDtafClosure13Callback(this));
        }
    }
}
