/*
 * Logout request body that adds one integer type to the fields inherited from BaseRequestBean.
 */
package com.zensavia.ui.bean.http.logout;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class LogoutRequestBean extends BaseRequestBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
