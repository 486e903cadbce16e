/*
 * Channel result bean that carries an order identifier and the order data, both as strings that
 * the accessors store and return unchanged.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.base.ChannelBaseResultBean;

public class ChannelOrderPayResultBean extends ChannelBaseResultBean {

    private String order_id;
    /**
     * Held as a plain string; nothing in this class parses it.
     */
    private String order_json_data;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_json_data() {
        return order_json_data;
    }

    public void setOrder_json_data(String order_json_data) {
        this.order_json_data = order_json_data;
    }
}
