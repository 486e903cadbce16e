/*
 * SMS send request that adds a phone number and an SMS type to the fields inherited from
 * BaseRequestBean; the type can be set but not read back.
 */
package com.zensavia.ui.bean.http.sms;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class SmsSendRequestBean extends BaseRequestBean {

    private String mobile;
    private String smstype;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmstype(String smstype) {
        this.smstype = smstype;
    }
}
