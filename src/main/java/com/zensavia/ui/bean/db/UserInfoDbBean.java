package com.zensavia.ui.bean.db;

/**
 * 包名：com.zensavia.ui.bean.db
 * 程序功能：用户信息
 */
public class UserInfoDbBean {
    /**
     * Both fields are public and unchecked, and either may be null.
     */
    public String username;   //账号
    public String password;  // 密码
}
