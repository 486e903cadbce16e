package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.ui.helper.DialogHelper;
import com.zensavia.ui.request.HttpRequestApi;

public class DkDefault {

    private DkDefault() {

    }

    public static void login() {
        if (PluginSdk.isSupportMethod(0, "login")) {
            PluginSdk.invokeMethod(0, "login");
        }
    }

    public static void switchAccount() {
        if (PluginSdk.isSupportMethod(0, "switchAccount")) {
            PluginSdk.invokeMethod(0, "switchAccount");
        }
    }

    public static void logout() {
        if (PluginSdk.isSupportMethod(0, "logout")) {
            PluginSdk.invokeMethod(0, "logout");
        }
    }

    public static void submitRoleInfo(RoleInfoParams roleInfoParams) {
        if (PluginSdk.isSupportMethod(0, "submitRoleInfo")) {
            CustomData customData = new CustomData();
            customData.put("roleInfoParams", roleInfoParams);
            PluginSdk.invokeMethod(0, "submitRoleInfo", customData);
        }
    }

    public static void pay(PayParams payParams) {
        if (PluginSdk.isSupportMethod(0, "pay")) {
            CustomData customData = new CustomData();
            customData.put("payParams", payParams);
            PluginSdk.invokeMethod(0, "pay", customData);
        }
    }

    // 自有账号密码直接登录
    public static void setDirectLogin(boolean directLogin) {
        if (PluginSdk.isSupportMethod(0, "setDirectLogin")) {
            CustomData customData = new CustomData();
            customData.put("directLogin", directLogin);
            PluginSdk.invokeMethod(0, "setDirectLogin", customData);
        }
    }

    // 自有用户部是否支持快速登录
    public static void setQuickLogin(boolean quickLogin) {
        if (PluginSdk.isSupportMethod(0, "setQuickLogin")) {
            CustomData customData = new CustomData();
            customData.put("quickLogin", quickLogin);
            PluginSdk.invokeMethod(0, "setQuickLogin", customData);
        }
    }

    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(0, "bindingMobile")) {
            PluginSdk.invokeMethod(0, "bindingMobile");
        }
    }

    public static void queryUserInfo() {
        if (PluginSdk.isSupportMethod(0, "queryUserInfo")) {
            PluginSdk.invokeMethod(0, "queryUserInfo");
        }
    }

    @Deprecated
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(0, "isBindingMobile")) {
            PluginSdk.invokeMethod(0, "isBindingMobile");
        }
    }

    public static void openPage(String pageRouter, RoleInfoParams roleInfoParams) {
        if (PluginSdk.isSupportMethod(0, "openPage")) {
            CustomData customData = new CustomData();
            customData.put("pageRouter", pageRouter);
            customData.put("roleInfoParams", roleInfoParams);
            PluginSdk.invokeMethod(0, "openPage", customData);
        }
    }

    public static void reportErrorLog(String errorMsg, String errorCode, String remarks, String requestUrl) {
        HttpRequestApi.reportErrorLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), errorMsg, errorCode, "CP_REPORT#" + remarks, requestUrl);
    }

    public static void reportEventLog(String customEvent) {
        HttpRequestApi.reportEventLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), customEvent);
    }

    public static void reportActionLog(String sdkName, String actionName) {
        HttpRequestApi.reportActionLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), sdkName, actionName);
    }

    public static void exitGame(boolean directExit) {
        DialogHelper.showExitGameDialog(Sdk.getInstance().getActivity(), directExit, Sdk.getInstance().getExitGameListener());
    }

    public static void checkUpgrade(UpgradeInfoParams upgradeInfoParams) {
        if (PluginSdk.isSupportMethod(0, "checkUpgrade")) {
            CustomData customData = new CustomData();
            customData.put("upgradeInfoParams", upgradeInfoParams);
            PluginSdk.invokeMethod(0, "checkUpgrade", customData);
        }
    }
}
