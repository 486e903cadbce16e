/*
 * Startup reply carrying a user token, a timestamp, a notice text, upgrade info and help details,
 * all exposed read-only.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.http.UpgradeInfoBean;

public class StartupResultBean {

    private String user_token;
    /**
     * A primitive long, so an absent value reads as 0 rather than null, unlike the object fields
     * next to it.
     */
    private long timestamp;
    private String notice_info;
    private UpgradeInfoBean upgradeInfo;
    private HelpBean help;

    public String getUser_token() {
        return user_token;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getNotice_info() {
        return notice_info;
    }

    public UpgradeInfoBean getUpgradeInfo() {
        return upgradeInfo;
    }

    public HelpBean getHelp() {
        return help;
    }
}
