/*
 * Checks account, password and mobile strings against fixed patterns, and flags passwords that are
 * too simple; null input never matches.
 */
package com.zensavia.sdk.utils;

import android.text.TextUtils;

/**
 * 输入校验规则
 */
public class RegexUtils {

    /**
     * 账号：6至16位英文或数字
     */
    public static boolean isMatchAccount(String account) {
        return account != null && account.matches("^[A-Za-z0-9]{6,16}$");
    }

    /**
     * 密码：6至16位英文或数字
     */
    public static boolean isMatchPassword(String password) {
        return password != null && password.matches("^[A-Za-z0-9]{6,16}$");
    }

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMatchMobile(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }

    /**
     * 密码太简单：全部相同字符，或连续递增、递减的字符
     */
    public static boolean isSimplePassword(String password) {
        // Empty strings and single characters count as simple.
        if (TextUtils.isEmpty(password) || password.length() < 2) {
            return true;
        }
        // A flag survives only if every adjacent pair fits it: "123456" keeps up, "654321" keeps
        // down, "aaaaaa" keeps same, and "123457" clears all three.
        boolean same = true, up = true, down = true;
        for (int i = 1; i < password.length(); i++) {
            int diff = password.charAt(i) - password.charAt(i - 1);
            same &= diff == 0;
            up &= diff == 1;
            down &= diff == -1;
        }
        return same || up || down;
    }
}
