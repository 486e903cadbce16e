/*
 * Order-status query request that adds one order id, with getter and setter, to the fields
 * inherited from ChannelBaseRequestBean.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

public class QueryOrderRequestBean extends ChannelBaseRequestBean {

    private String order_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
