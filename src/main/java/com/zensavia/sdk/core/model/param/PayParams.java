/*
 * Plain mutable bean describing one purchase: order and product identity, price and quantity, a
 * currency name with an exchange rate, a free-form extension string and the buying role. Fields
 * start at Java defaults (null or 0), are set one by one and are not checked here. toString prints
 * every field, including the nested role through its own toString.
 */
package com.zensavia.sdk.core.model.param;

/**
 * 支付参数
 */
public class PayParams {

    private String orderId;
    /**
     * float cannot hold every decimal amount exactly; for example, 0.1 is stored approximately.
     */
    private float price;
    private int count;
    private String productId;
    private String productName;
    private String productDesc;
    private int exchangeRate;
    private String currencyName;
    /**
     * Carried along unchanged; this class never reads it.
     */
    private String extension;
    /**
     * Null until set, in which case toString prints null.
     */
    private RoleInfoParams roleInfo;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(int exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public RoleInfoParams getRoleInfo() {
        return roleInfo;
    }

    public void setRoleInfo(RoleInfoParams roleInfo) {
        this.roleInfo = roleInfo;
    }

    @Override
    public String toString() {
        // Strings are joined without quotes, so a null field prints as null and an empty one
        // prints as nothing.
        return "PayParams{" +
                "orderId=" + orderId +
                ", price=" + price +
                ", count=" + count +
                ", productId=" + productId +
                ", productName=" + productName +
                ", productDesc=" + productDesc +
                ", exchangeRate=" + exchangeRate +
                ", currencyName=" + currencyName +
                ", extension=" + extension +
                ", roleInfo=" + roleInfo +
                '}';
    }

}
