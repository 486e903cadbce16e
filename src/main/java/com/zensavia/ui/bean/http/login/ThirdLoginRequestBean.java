/*
 * Request body for third-party platform login, building on ChannelBaseRequestBean. The account and
 * token fields can only be written here, while the profile fields nickname through year have both
 * getters and setters.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.ChannelBaseRequestBean;

public class ThirdLoginRequestBean extends ChannelBaseRequestBean {

    /**
     * openid, access_token, userfrom, expires_date and head_img have setters only; this class
     * offers no way to read them back.
     */
    private String openid;
    private String access_token;
    private String userfrom;
    private String expires_date;
    /**
     * Same profile field names as LoginResultBean, which has getters for each, so a login reply's
     * profile can be copied into this request one setter at a time.
     */
    private String nickname;
    private String head_img;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setUserfrom(String userfrom) {
        this.userfrom = userfrom;
    }

    public void setExpires_date(String expires_date) {
        this.expires_date = expires_date;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
