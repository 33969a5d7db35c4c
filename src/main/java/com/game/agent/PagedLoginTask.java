/*
 * Asks the agent with this id for one page of pageSize entries, with the reply going to
 * PagedLoginCallback. When the manager has no agent for the id, nothing is fetched and no result
 * is reported.
 */
package com.game.agent;

import com.social.api.SocialAgent;

public class PagedLoginTask
implements Runnable {
    public final int agentId;
    public final int pageSize;

    public PagedLoginTask(SocialAgentManager manager, int aid, int pageSize) {
        this.agentId = aid;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentId);
        if (agent != null) {
            agent.fetchPage(this.pageSize, new PagedLoginCallback(this));
        }
    }
}
