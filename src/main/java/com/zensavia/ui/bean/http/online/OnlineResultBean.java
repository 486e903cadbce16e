/*
 * Online-status reply holding only an eid string, exposed through a getter.
 */
package com.zensavia.ui.bean.http.online;

public class OnlineResultBean {

    private String eid;

    public String getEid() {
        return eid;
    }
}
