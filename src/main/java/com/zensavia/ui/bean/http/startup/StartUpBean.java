/*
 * Channel request bean that adds one string field, open_cnt, held as text rather than a number.
 */
package com.zensavia.ui.bean.http.startup;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

public class StartUpBean extends ChannelBaseRequestBean {
    /**
     * Public, so it can be read or written directly as well as through the accessors.
     */
    public String open_cnt;

    public String getOpen_cnt() {
        return open_cnt;
    }

    public void setOpen_cnt(String open_cnt) {
        this.open_cnt = open_cnt;
    }
}
