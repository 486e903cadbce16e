/*
 * Static entry points for the default plugin type's account, payment, page and upgrade calls. Each
 * gated call asks PluginSdk whether that type is loaded and supports the named method, and
 * silently does nothing otherwise. Arguments travel in a new CustomData under fixed keys, and any
 * value the plugin returns is dropped. The report methods and exitGame skip the plugin check and
 * use the HTTP API or the built-in exit dialog directly. DkPay, DkGame and DkUpdate fall back to
 * pay, exitGame and checkUpgrade here.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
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

    /**
     * Takes no arguments, so the two-argument invokeMethod forwards a null CustomData.
     */
    public static void login() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "login")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "login");
        }
    }

    public static void switchAccount() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "switchAccount")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "switchAccount");
        }
    }

    public static void logout() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "logout")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "logout");
        }
    }

    /**
     * The role object is passed to the plugin under the key roleInfoParams.
     */
    public static void submitRoleInfo(RoleInfoParams roleInfoParams) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "submitRoleInfo")) {
            CustomData customData = new CustomData();
            customData.put("roleInfoParams", roleInfoParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "submitRoleInfo", customData);
        }
    }

    /**
     * Reached directly or from DkPay when no pay-type plugin supports pay. The order travels under
     * the key payParams.
     */
    public static void pay(PayParams payParams) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "pay")) {
            CustomData customData = new CustomData();
            customData.put("payParams", payParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "pay", customData);
        }
    }

    // 自有账号密码直接登录
    public static void setDirectLogin(boolean directLogin) {
        // The flag goes to the plugin under the key directLogin.
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "setDirectLogin")) {
            CustomData customData = new CustomData();
            customData.put("directLogin", directLogin);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "setDirectLogin", customData);
        }
    }

    // 自有用户部是否支持快速登录
    public static void setQuickLogin(boolean quickLogin) {
        // The flag goes to the plugin under the key quickLogin.
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "setQuickLogin")) {
            CustomData customData = new CustomData();
            customData.put("quickLogin", quickLogin);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "setQuickLogin", customData);
        }
    }

    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "bindingMobile")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "bindingMobile");
        }
    }

    public static void queryUserInfo() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "queryUserInfo")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "queryUserInfo");
        }
    }

    @Deprecated
    public static void isBindingMobile() {
        // The plugin's return value is discarded, so this call gives the caller no answer of its
        // own.
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "isBindingMobile")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "isBindingMobile");
        }
    }

    /**
     * Sends both the route and the role info in one bundle, under pageRouter and roleInfoParams.
     */
    public static void openPage(String pageRouter, RoleInfoParams roleInfoParams) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "openPage")) {
            CustomData customData = new CustomData();
            customData.put("pageRouter", pageRouter);
            customData.put("roleInfoParams", roleInfoParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "openPage", customData);
        }
    }

    public static void reportErrorLog(String errorMsg, String errorCode, String remarks, String requestUrl) {
        // No plugin check is made; the log goes straight to HttpRequestApi with the current
        // activity. The remarks are prefixed, so remarks of timeout are sent as CP_REPORT#timeout.
        HttpRequestApi.reportErrorLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), errorMsg, errorCode, "CP_REPORT#" + remarks, requestUrl);
    }

    public static void reportEventLog(String customEvent) {
        // Like reportErrorLog, this goes straight to HttpRequestApi with no plugin check.
        HttpRequestApi.reportEventLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), customEvent);
    }

    public static void reportActionLog(String sdkName, String actionName) {
        // Passes the SDK name and action name through unchanged, with no plugin check.
        HttpRequestApi.reportActionLog(SdkAppManagerUtils.getAppManager().getCurrentActivity(), sdkName, actionName);
    }

    public static void exitGame(boolean directExit) {
        // Shows the built-in exit dialog with the Sdk's activity and exit listener. DkGame uses it
        // when no game-type plugin supports exitGame.
        DialogHelper.showExitGameDialog(Sdk.getInstance().getActivity(), directExit, Sdk.getInstance().getExitGameListener());
    }

    public static void checkUpgrade(UpgradeInfoParams upgradeInfoParams) {
        // DkUpdate falls back here; the parameters travel under the key upgradeInfoParams.
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "checkUpgrade")) {
            CustomData customData = new CustomData();
            customData.put("upgradeInfoParams", upgradeInfoParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_DEFAULT, "checkUpgrade", customData);
        }
    }
}
