/*
 * Common request fields plus one online string, carried as a plain getter and setter pair.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class OnlineTypeBean extends BaseRequestBean {
    private String online; // 是否网游游戏

    public String getOnline() {
        return online;
    }

    public void setOnline(String online) {
        this.online = online;
    }
}
