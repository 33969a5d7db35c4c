/*
 * Looks up the agent with this id in the SocialAgentManager singleton and asks it for info, with
 * the reply going to LoginCallback. An unknown id fetches and reports nothing.
 */
package com.game.agent;

import com.social.api.SocialAgent;

public class LoginTask
implements Runnable {
    public final int agentId;

    public LoginTask(SocialAgentManager manager, int aid) {
        this.agentId = aid;
    }

    @Override
    public void run() {
        SocialAgent agent = SocialAgentManager.getInstance().getAgent(this.agentId);
        if (agent != null) {
            agent.fetchInfo(new LoginCallback(this));
        }
    }
}
