/*
 * Login reply that adds profile details and a list of account names to the user fields inherited
 * from BaseUserResultBean.
 */
package com.zensavia.ui.bean.http.login;

import com.zensavia.ui.bean.base.BaseUserResultBean;
import java.util.List;

public class LoginResultBean extends BaseUserResultBean {

    /**
     * The fields nickname through year use the same names as ThirdLoginRequestBean and each has a
     * setter, so values can be copied field by field between the two; portrait has only a getter.
     */
    private String nickname;
    private String portrait;
    private String sex;
    private String city;
    private String province;
    private String country;
    private String year;
    /**
     * Has only a getter and stays null when no list is filled in, so check it before iterating.
     */
    private List<UserName> userlist;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPortrait() {
        return portrait;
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

    public List<UserName> getUserlist() {
        return userlist;
    }

    /**
     * Wraps one account name; it is static, so it can be created without an enclosing
     * LoginResultBean.
     */
    public static class UserName {
        private String username;

        public String getUsername() {
            return username;
        }
    }

}
