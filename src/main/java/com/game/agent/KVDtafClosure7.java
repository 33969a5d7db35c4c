package com.game.agent;

import com.social.api.SocialAgent;

public class KVDtafClosure7
implements Runnable {
    public final int val$aid;
    public final int val$pageSize;

    public KVDtafClosure7(SocialAgentManager manager, int aid, int pageSize) {
        this.val$aid = aid;
        this.val$pageSize = pageSize;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.val$aid);
        if (agent != null) {
            if (this.val$pageSize == 0) {
                agent.fetchAll(new KVDtafClosure7Callback(this));
            } else {
                agent.fetchCount(new KVDtafClosure7CountCallback(this), this.val$pageSize);
            }
        }
    }
}
