/*
 * Builds endpoint addresses for the API. Every endpoint except the three log addresses is the
 * prefix from getRequestUrl followed by a fixed path, so changing the prefix moves all of them
 * together. The log addresses are fixed strings that ignore the prefix.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.SdkConstants;

/**
 * 请求路径
 */
public class RequestUrls {

    /**
     * Starts empty, so getRequestUrl falls back to the SdkConstants base URL plus suffix until
     * this field holds text.
     */
    private static String requestUrl = "";

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one selects the fallback. Paths such
     * as "user/login" are appended with no separator, so the prefix must end with a slash: a
     * prefix ending in "/api/" gives ".../api/user/login".
     */
    private static String getRequestUrl() {
        return !TextUtils.isEmpty(requestUrl) ? requestUrl : SdkConstants.SDK_BASE_URL + SdkConstants.SDK_BASE_SUFFIX_URL;
    }

    public static String getGameLog() {
        return "https://log.sdk.example/gamelog/";
    }

    public static String getEventLog() {
        return "https://log.sdk.example/eventlog/";
    }

    public static String getActionLog() {
        return "https://log.sdk.example/3sdk/";
    }

    /**
     * Each getter rebuilds its address on every call instead of caching it, so a change to the
     * prefix takes effect on the next call.
     */
    public static String getOnline() {
        return getRequestUrl() + "user/online";
    }

    public static String getStartup() {
        return getRequestUrl() + "system/startup";  //启动服务
    }

    public static String getLogin() {
        return getRequestUrl() + "user/login";  //登录
    }

    public static String getRegisterMobile() {
        return getRequestUrl() + "user/registermobile";  //手机号注册
    }

    public static String getSmsSend() {
        return getRequestUrl() + "sms/send";  //发送短信
    }

    public static String getRegisterOne() {
        return getRequestUrl() + "user/registerone";  //一键注册
    }

    public static String getRegister() {
        return getRequestUrl() + "user/register";  //用户注册
    }

    public static String getUproleinfo() {
        return getRequestUrl() + "user/uproleinfo";  //角色上报
    }

    public static String getLogout() {
        return getRequestUrl() + "user/logout";  //登出接口
    }

    public static String getQueryUserInfo() {
        return getRequestUrl() + "user/queryUserInfo";  //获取账号信息接口
    }

    @Deprecated
    public static String getBindingMobileStatus() {
        return getRequestUrl() + "user/checkHasMobile";  //判断是否绑定手机号
    }

    @Deprecated
    public static String getSimulator() {
        return getRequestUrl() + "system/simulator";  //检测模拟器
    }

    public static String getQueryorder() {
        return getRequestUrl() + "pay/queryorder";  //订单支付状态查询
    }

    public static String getWebSdkPay() {
        return getRequestUrl() + "pay/sdkpay";  //app的SDK支付
    }

    public static String getWebUser() {
        return getRequestUrl() + "web/user/index";  //web用户管理界面
    }

    public static String getWebIdentify() {
        return getRequestUrl() + "web/indentify/index";  //web实名认证界面
    }

    public static String getWebForgetpwd() {
        return getRequestUrl() + "web/forgetpwd/index";  //web找回密码界面
    }

    public static String getWebCommon() {
        return getRequestUrl() + "web/common/index";  //web通用界面
    }

    public static String getWebUserAgree() {
        return getRequestUrl() + "web/agreement";  //web用户协议界面
    }

    public static String getWebPrivacyAgree() {
        return getRequestUrl() + "web/privacy";  //web隐私协议界面
    }

    public static String getVerifyLoginChannel() {
        return getRequestUrl() + "user/verifyloginchannel";  //第三方平台登录验证
    }

    public static String getLoginChannel() {
        return getRequestUrl() + "user/loginchannel";  //第三方平台登录
    }

    public static String getChannelPayFlag() {
        return getRequestUrl() + "pay/getchannelpayflag";  //获取第三方支付标识
    }

    public static String getQueryChannelOrder() {
        return getRequestUrl() + "pay/querychannelorder";  //第三方订单查询
    }

}
