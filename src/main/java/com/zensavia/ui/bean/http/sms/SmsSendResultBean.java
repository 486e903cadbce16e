/*
 * Plain holder with one string field, agentgame; it extends no base bean.
 */
package com.zensavia.ui.bean.http.sms;

public class SmsSendResultBean {
    public String agentgame;

    public String getAgentgame() {
        return agentgame;
    }

    public void setAgentgame(String agentgame) {
        this.agentgame = agentgame;
    }
}
