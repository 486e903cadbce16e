/*
 * Fans each SDK result out to the game side: every method first calls the single listener for that
 * action held by the Sdk singleton, if one is set, then writes a self-check log line, then in most
 * cases records a tracking event through EventTrackHelper, and finally calls the matching method
 * on every registered DkResultCallback. Cancel, submit-role-info, query-user-info and
 * binding-mobile results send no tracking event. Only the init methods set a flag on Sdk, and
 * loginSuccess alone calls CommonHelper at the end. Nothing here catches exceptions, so one thrown
 * by a listener skips every later step of that method.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.callback.DkResultCallback;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.helper.CommonHelper;

/**
 * <b>对内：</b>接入方接口回调帮助类。
 */
@NotProguard
public class ResultListenerHelper {

    /**
     * 初始化成功回调
     */
    public static void initSuccess() {
        // The flag is set before any listener runs, so a listener that checks the init state from
        // inside onSuccess already sees true.
        Sdk.getInstance().setInitSuccess(true);
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-初始化","init success");
        EventTrackHelper.initEvent(true);
        // The callback collection is fetched again from the singleton on each use; a null
        // collection is skipped, and an empty one simply runs no loop.
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.initSuccess();
            }
        }
    }

    /**
     * 初始化失败回调
     */
    public static void initFail(int code, String msg) {
        // Cleared even if an earlier init had succeeded, so the most recent reported outcome is
        // what the flag holds.
        Sdk.getInstance().setInitSuccess(false);
        if (Sdk.getInstance().getInitListener() != null) {
            Sdk.getInstance().getInitListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测-初始化","init fail：errorCode " + code + " errorMsg " + msg);
        // Same tracking id as success; only is_success differs.
        EventTrackHelper.initEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.initFail(code, msg);
            }
        }
    }

    /**
     * 登录成功回调
     */
    public static void loginSuccess(UserInfo userInfo) {
        // Login leaves the init flag alone; the listener gets the same UserInfo instance that is
        // then passed to tracking and to each callback, so any change it makes to that object is
        // seen by them.
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onSuccess(userInfo);
        }
        SdkLogUtils.openE("SDK接入自检测-登录","login success");
        EventTrackHelper.loginEvent(userInfo, true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.loginSuccess(userInfo);
            }
        }
        // Runs only after the listener, tracking and every callback have returned normally; login
        // failures and cancels never reach it.
        CommonHelper.setFistLoginTime();
    }

    /**
     * 登录失败回调
     */
    public static void loginFail(int code, String msg) {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测-登录","login fail：errorCode " + code + " errorMsg " + msg);
        // The failure path tracks with a null user, which loginEvent reports under id 3 with
        // is_success false.
        EventTrackHelper.loginEvent(null, false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.loginFail(code, msg);
            }
        }
    }

    /**
     * 登录取消回调
     */
    public static void loginCancel() {
        if (Sdk.getInstance().getLoginListener() != null) {
            Sdk.getInstance().getLoginListener().onCancel();
        }
        // A cancel sends no tracking event, unlike login success and failure.
        SdkLogUtils.openE("SDK接入自检测-登录","login cancel");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.loginCancel();
            }
        }
    }

    /**
     * 支付成功回调
     */
    public static void paySuccess() {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-支付","pay success");
        // The payment result is tracked under id 10 with is_success true.
        EventTrackHelper.payEvent(true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.paySuccess();
            }
        }
    }

    /**
     * 支付失败回调
     */
    public static void payFail(int code, String msg) {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测-支付","pay fail：errorCode " + code + " errorMsg " + msg);
        // Same id 10 as success, with is_success false.
        EventTrackHelper.payEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.payFail(code, msg);
            }
        }
    }

    /**
     * 支付取消回调
     */
    public static void payCancel() {
        if (Sdk.getInstance().getPayListener() != null) {
            Sdk.getInstance().getPayListener().onCancel();
        }
        // A payment cancel sends no tracking event.
        SdkLogUtils.openE("SDK接入自检测-支付","pay cancel");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            // This loop indexes by position, reads size() on every pass and skips null entries, so
            // a null callback does not stop the ones after it.
            for (int i = 0; i < Sdk.getInstance().getDkResultCallback().size(); i++) {
                DkResultCallback dkResultCallback = Sdk.getInstance().getDkResultCallback().get(i);
                if (dkResultCallback != null) {
                    dkResultCallback.payCancel();
                }
            }
        }
    }

    /**
     * 提交角色信息成功
     */
    public static void submitRoleInfoSuccess() {
        // Role-info results send no tracking event from here.
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-提交角色信息","submitRoleInfo success");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.submitRoleInfoSuccess();
            }
        }
    }

    /**
     * 提交角色信息失败
     */
    public static void submitRoleInfoFail(int code, String msg) {
        if (Sdk.getInstance().getSubmitRoleInfoListener() != null) {
            Sdk.getInstance().getSubmitRoleInfoListener().onFailed(code, msg);
        }
        // The code and message go unchanged to the listener, the log text and every callback.
        SdkLogUtils.openE("SDK接入自检测-提交角色信息","submitRoleInfo fail：errorCode " + code + " errorMsg " + msg);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.submitRoleInfoFail(code, msg);
            }
        }
    }

    /**
     * Logout results are tracked through logoutEvent under id 4, success and failure alike.
     */
    public static void logoutSuccess() {
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-登出","logout success");
        EventTrackHelper.logoutEvent(true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.logoutSuccess();
            }
        }
    }

    public static void logoutFail(int code, String msg) {
        if (Sdk.getInstance().getLogoutListener() != null) {
            Sdk.getInstance().getLogoutListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测-登出","logout fail：errorCode " + code + " errorMsg " + msg);
        EventTrackHelper.logoutEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.logoutFail(code, msg);
            }
        }
    }

    /**
     * Switch account has its own listener and tracking id 5; it does not call the login listener
     * or run the first-login-time step that loginSuccess runs.
     */
    public static void switchAccountSuccess() {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号","switchAccount success");
        EventTrackHelper.switchAccountEvent(true);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for ( DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.switchAccountSuccess();
            }
        }
    }

    public static void switchAccountFail(int code, String msg) {
        if (Sdk.getInstance().getSwitchAccountListener() != null) {
            Sdk.getInstance().getSwitchAccountListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测-切换账号","switchAccount fail：errorCode " + code + " errorMsg " + msg);
        EventTrackHelper.switchAccountEvent(false);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.switchAccountFail(code, msg);
            }
        }
    }

    /**
     * 游戏查询用户信息成功回调
     */
    public static void queryUserInfoSuccess(UserInfo userInfo) {
        // The UserInfo is passed unchanged to the listener and each callback and is not tracked;
        // the log tag carries no action suffix, unlike the other methods.
        if (Sdk.getInstance().getQueryUserInfoListener() != null) {
            Sdk.getInstance().getQueryUserInfoListener().onSuccess(userInfo);
        }
        SdkLogUtils.openE("SDK接入自检测","queryUserInfo success");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.queryUserInfoSuccess(userInfo);
            }
        }
    }

    /**
     * 游戏查询用户信息失败回调
     */
    public static void queryUserInfoFail(int code, String msg) {
        // Failure is logged and forwarded to the query listener and callbacks with no tracking
        // event.
        if (Sdk.getInstance().getQueryUserInfoListener() != null) {
            Sdk.getInstance().getQueryUserInfoListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测","queryUserInfo fail：errorCode " + code + " errorMsg " + msg);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.queryUserInfoFail(code, msg);
            }
        }
    }

    /**
     * 游戏查询手机号绑定状态成功回调
     */
    @Deprecated
    public static void bindingMobileSuccess() {
        // Deprecated but still active: it notifies the binding-mobile listener and every callback
        // in the same order as the other results, with no tracking event.
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onSuccess();
        }
        SdkLogUtils.openE("SDK接入自检测","isBindingMobile success");
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.bindingMobileSuccess();
            }
        }
    }

    /**
     * 游戏查询手机号绑定状态失败回调
     */
    @Deprecated
    public static void bindingMobileFail(int code, String msg) {
        // Same order as the success path, forwarding code and message unchanged.
        if (Sdk.getInstance().getBindingMobileListener() != null) {
            Sdk.getInstance().getBindingMobileListener().onFailed(code, msg);
        }
        SdkLogUtils.openE("SDK接入自检测","isBindingMobile fail：errorCode " + code + " errorMsg " + msg);
        if (Sdk.getInstance().getDkResultCallback() != null) {
            for (DkResultCallback dkResultCallback : Sdk.getInstance().getDkResultCallback()) {
                dkResultCallback.bindingMobileFail(code, msg);
            }
        }
    }



}
