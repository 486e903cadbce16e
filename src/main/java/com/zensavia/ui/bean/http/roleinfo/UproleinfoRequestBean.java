/*
 * Request bean carrying one role info bean; unlike the pay requests, roleinfo has no default and
 * stays null until setRoleinfo.
 */
package com.zensavia.ui.bean.http.roleinfo;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class UproleinfoRequestBean extends BaseRequestBean {
    private CustomRoleInfoBean roleinfo;

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
