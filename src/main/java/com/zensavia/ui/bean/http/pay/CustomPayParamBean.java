/*
 * Describes one payment order: product id, name, description, price and count, currency details,
 * an extra string, and the buyer's role info. Numeric fields use boxed types, so a value never set
 * stays null instead of reading as zero. The role info is held alongside the order but marked
 * transient, so it is left out when the object is serialized.
 */
package com.zensavia.ui.bean.http.pay;

import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

/**
 * 订单信息
 */
public class CustomPayParamBean {

    private String cp_order_id;
    /**
     * Float and Integer rather than float and int, so null means not set while 0 remains a real
     * value; unboxing a null into a primitive throws NullPointerException.
     */
    private Float product_price;
    private Integer product_count;
    private String product_id;
    private String product_name;
    private String product_desc;
    private Integer exchange_rate;
    private String currency_name;
    private String ext;
    /**
     * transient, so Java serialization, and serializers that honour the modifier, skip it; the
     * role data must be passed separately if the receiver needs it.
     */
    private transient CustomRoleInfoBean roleinfo;

    public String getCp_order_id() {
        return cp_order_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public Float getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Float product_price) {
        this.product_price = product_price;
    }

    /**
     * product_count, product_desc, exchange_rate and currency_name have setters but no getters in
     * this class.
     */
    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public void setExchange_rate(Integer exchange_rate) {
        this.exchange_rate = exchange_rate;
    }

    public void setCurrency_name(String currency_name) {
        this.currency_name = currency_name;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public CustomRoleInfoBean getRoleinfo() {
        return roleinfo;
    }

    public void setRoleinfo(CustomRoleInfoBean roleinfo) {
        this.roleinfo = roleinfo;
    }
}
