/*
 * Holds the outer envelope of an API reply: a numeric code, a message, a token, and the payload
 * kept as raw text that can be replaced through setData.
 */
package com.zensavia.ui.bean.base;

/**
 * 接口返回的外层数据
 */
public class BaseResultBean {

    private int code;
    private String msg;
    /**
     * Kept as a String rather than a typed object, so its inner structure has to be parsed in a
     * separate step.
     */
    private String data;
    private String dkToken;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDkToken() {
        return dkToken;
    }
}
