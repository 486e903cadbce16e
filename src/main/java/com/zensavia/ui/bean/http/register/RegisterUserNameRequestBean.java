/*
 * Username registration request with the same two fields as LoginRequestBean, username and
 * password, each with a getter and setter, added to the BaseRequestBean fields.
 */
package com.zensavia.ui.bean.http.register;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class RegisterUserNameRequestBean extends BaseRequestBean {

    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
