/*
 * Fetches user info from the agent with this id, either all of it or a counted amount, and routes
 * each reply to its own callback; an unknown id does nothing.
 */
package com.game.agent;

import com.social.api.SocialAgent;

public class UpdateUserInfoTask
implements Runnable {
    public final int agentId;
    public final int pageSize;

    public UpdateUserInfoTask(SocialAgentManager manager, int aid, int pageSize) {
        this.agentId = aid;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentId);
        if (agent != null) {
            // Only exactly 0 means all. Any other value, negatives included, is passed on as the
            // count, so 20 asks for 20.
            if (this.pageSize == 0) {
                agent.fetchAll(new UpdateUserInfoCallback(this));
            } else {
                agent.fetchCount(new UpdateUserInfoCountCallback(this), this.pageSize);
            }
        }
    }
}
