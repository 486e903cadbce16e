/*
 * BaseRequestBean subclass with the same two fields as ChannelOrderPayRequestBean: the order
 * parameters and role info for a payment.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.BaseRequestBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

public class OrderPayRequestBean extends BaseRequestBean {

    private CustomPayParamBean orderinfo;

    /**
     * Defaults to a new empty bean, so roleinfo is non-null until replaced, while orderinfo is
     * null until setOrderinfo is called.
     */
    private CustomRoleInfoBean roleinfo=new CustomRoleInfoBean();

    public CustomPayParamBean getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(CustomPayParamBean orderinfo) {
        this.orderinfo = orderinfo;
    }

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
