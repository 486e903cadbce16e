/*
 * Request bean that adds a single string field, online, to the fields BaseRequestBean supplies.
 */
package com.zensavia.ui.bean.http.online;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class OnlineTypeBean extends BaseRequestBean {

    private String online;

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
