/*
 * Carries the user fields returned by login and registration replies, mostly read-only through
 * getters. Only mobile and online can be changed after the object is filled. LoginResultBean
 * builds on it with profile fields and an account list.
 */
package com.zensavia.ui.bean.base;

/**
 * 登录、注册返回的用户信息
 */
public class BaseUserResultBean {

    private String id;
    private String mem_id;
    private String cp_user_token;
    private String mobile;
    private String idcard;
    private long onlineDuration;
    private String eid;
    private int online;
    /**
     * These two flags are kept as strings, not booleans, so any check on them is a text
     * comparison.
     */
    private String isShowIdcardClose;
    private String isOpenEventReport;

    public String getId() {
        return id;
    }

    public String getMem_id() {
        return mem_id;
    }

    public String getCp_user_token() {
        return cp_user_token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdcard() {
        return idcard;
    }

    public long getOnlineDuration() {
        return onlineDuration;
    }

    public String getEid() {
        return eid;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getIsShowIdcardClose() {
        return isShowIdcardClose;
    }

    public String getIsOpenEventReport() {
        return isOpenEventReport;
    }
}
