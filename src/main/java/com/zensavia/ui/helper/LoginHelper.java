/*
 * Holds the current user's id, memId, token and DK token in static fields for the life of the
 * process. isLogin checks only the token. clearLogin resets all four fields to "" and also blanks
 * the DK token stored through SpBigHelper; saveUserDkToken itself writes nothing to storage.
 */
package com.zensavia.ui.helper;

import android.text.TextUtils;

import com.zensavia.sdk.core.NotProguard;

@NotProguard
public class LoginHelper {

    // 用户原token
    private static String mUserToken = "";
    // 用户Id
    private static String mUserId = "";
    // 用户memId
    private static String mUserMemId = "";

    // 用户DK token
    private static String mUserDkToken = "";

    /**
     * 保存账号
     * @param userId
     */
    public static void saveUserId(String userId) { mUserId = userId; }

    public static String getUserId() { return mUserId; }

    /**
     * 保存mem_id
     * @param memId
     */
    public static void saveUserMemId(String memId) { mUserMemId = memId; }

    public static String getUserMemId() { return mUserMemId; }

    /**
     * 保存Token
     * @param userToken
     */
    public static void saveUserToken(String userToken) { mUserToken = userToken; }

    public static String getUserToken() { return mUserToken; }

    /**
     * 保存DK token
     * @param userToken
     */
    public static void saveUserDkToken(String userToken) { mUserDkToken = userToken; }

    public static String getUserDkToken() { return mUserDkToken; }

    /**
     * 是否登录
     * @return
     */
    public static boolean isLogin() {
        // Only the token counts: a saved userId with a null or empty token reads as logged out.
        if (!TextUtils.isEmpty(getUserToken())) return true;
        return false;
    }

    /**
     * 清空登录信息
     */
    public static void clearLogin() {
        mUserToken = "";
        mUserId = "";
        mUserMemId = "";
        mUserDkToken = "";
        // Writes "" rather than removing the key, through a synchronous commit.
        SpBigHelper.putString(SpBigHelper.SpKey.DK_TOKEN, "");
    }

}
