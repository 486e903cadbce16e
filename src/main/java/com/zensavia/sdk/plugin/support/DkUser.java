package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkUser {

    private DkUser() {

    }

    public static void login() {
        if (PluginSdk.isSupportMethod(1, "login")) {
            PluginSdk.invokeMethod(1, "login");
        } else {
            DkDefault.login();
        }
        EventTrackHelper.loginStartEvent(false);
    }

    public static void logout() {
        if (PluginSdk.isSupportMethod(1, "logout")) {
            PluginSdk.invokeMethod(1, "logout");
        } else {
            DkDefault.logout();
        }
    }

    public static void switchAccount() {
        if (PluginSdk.isSupportMethod(1, "switchAccount")) {
            PluginSdk.invokeMethod(1, "switchAccount");
        } else {
            DkDefault.switchAccount();
        }
        EventTrackHelper.loginStartEvent(true);
    }

    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(1, "bindingMobile")) {
            PluginSdk.invokeMethod(1, "bindingMobile");
        } else {
            DkDefault.bindingMobile();
        }
    }

    public static void queryUserInfo() {
        if (PluginSdk.isSupportMethod(1, "queryUserInfo")) {
            PluginSdk.invokeMethod(1, "queryUserInfo");
        } else {
            DkDefault.queryUserInfo();
        }
    }

    @Deprecated
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(1, "isBindingMobile")) {
            PluginSdk.invokeMethod(1, "isBindingMobile");
        } else {
            DkDefault.isBindingMobile();
        }
    }

    public static void submitRoleInfo(RoleInfoParams roleInfoParams) {
        CustomData customData = new CustomData();
        customData.put("roleInfoParams", roleInfoParams);
        if (PluginSdk.isSupportMethod(1, "submitRoleInfo")) {
            PluginSdk.invokeMethod(1, "submitRoleInfo", customData);
        } else {
            DkDefault.submitRoleInfo(roleInfoParams);
        }
        // 触发数据报送
        EventTrackHelper.submitRoleInfoEvent(customData, roleInfoParams);
    }
}
