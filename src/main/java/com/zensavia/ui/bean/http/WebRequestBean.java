/*
 * Request payload for web pages: common fields plus role info, defaulted from SdkConstants when
 * built, and a page name set by the caller.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

public class WebRequestBean extends BaseRequestBean {
    /**
     * Takes the reference SdkConstants holds at construction time, so a later reassignment of that
     * constant is not seen here.
     */
    private CustomRoleInfoBean roleInfo = SdkConstants.roleInfoBean;  //角色信息
    private String pageRouter;  //页面名称

    public WebRequestBean() {
        super();
    }

    public CustomRoleInfoBean getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(CustomRoleInfoBean roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setPageRouter(String pageRouter) {
        this.pageRouter = pageRouter;
    }
}
