/*
 * Gates event reporting: an event string reaches DkDefault only when the build flag is on and the
 * stored switch is not "0". EventLabels holds the label strings for the tracking points.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.sdk.plugin.support.DkDefault;

/**
 * 事件上报助手
 */
public final class EventHelper {

    public static void reportEvent(String eventStr) {
        //开启上报且未被关闭时才上报
        if (SdkConstants.SDK_OPEN_EVENT_REPORT && !"0".equals(SdkConstants.isOpenEventReport)) {
            DkDefault.reportEventLog(eventStr);
        }
    }

    /**
     * 打点事件名称
     */
    public static final class EventLabels {

        public static String showQuickLogin = "显示快速登录";
        public static String showUserLogin = "显示用户登录";
        public static String showUserRegister = "显示用户注册";
        public static String showUserRegisterAccount = "显示用户注册.显示账号";
        public static String showPhoneRegister = "显示手机注册";
        public static String callInitActivate = "调用初始化激活api";
        public static String initActivateSuccess1 = "初始化激活成功1";
        public static String initActivateSuccess2 = "初始化激活成功2";
        public static String initActivateFailed = "初始化激活失败";
        public static String callLoginRegisterApi = "调用登录注册api";
        public static String enterLoginRegisterPage = "进入登录注册页面";
        public static String loginRegisterSuccess = "登录注册成功";

    }

}
