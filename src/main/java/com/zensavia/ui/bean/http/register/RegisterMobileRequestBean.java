/*
 * Mobile-number registration request that adds a phone number, a password and an SMS code with its
 * type to the fields inherited from BaseRequestBean.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class RegisterMobileRequestBean extends BaseRequestBean {

    private String mobile;
    private String password;
    /**
     * smscode and smstype have setters only, so this class cannot read them back.
     */
    private String smscode;
    private String smstype;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
