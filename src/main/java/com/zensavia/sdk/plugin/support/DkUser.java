/*
 * Routes user-account actions to a loaded user plugin when the plugin reports support for the
 * named method, and otherwise to the DkDefault method of the same name. Every public method
 * follows this check-then-invoke pattern, passing the method name as a string, so each string must
 * match the name the plugin answers to. Login and account switching also record a login-start
 * tracking event after dispatching. Role submission wraps its parameters in a CustomData and
 * reuses that object for its tracking event.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkUser {

    private DkUser() {

    }

    public static void login() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "login")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "login");
        } else {
            DkDefault.login();
        }
        // The event is recorded after dispatch, whichever path ran; false marks a fresh login,
        // while switchAccount passes true.
        EventTrackHelper.loginStartEvent(false);
    }

    public static void logout() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "logout")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "logout");
        } else {
            DkDefault.logout();
        }
    }

    public static void switchAccount() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "switchAccount")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "switchAccount");
        } else {
            DkDefault.switchAccount();
        }
        EventTrackHelper.loginStartEvent(true);
    }

    public static void bindingMobile() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "bindingMobile")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "bindingMobile");
        } else {
            DkDefault.bindingMobile();
        }
    }

    public static void queryUserInfo() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "queryUserInfo")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "queryUserInfo");
        } else {
            DkDefault.queryUserInfo();
        }
    }

    @Deprecated
    public static void isBindingMobile() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "isBindingMobile")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "isBindingMobile");
        } else {
            DkDefault.isBindingMobile();
        }
    }

    public static void submitRoleInfo(RoleInfoParams roleInfoParams) {
        // The same CustomData goes to the plugin and to the tracking event, so both see
        // roleInfoParams under this key; the fallback path gets the raw params instead.
        CustomData customData = new CustomData();
        customData.put("roleInfoParams", roleInfoParams);
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_USER, "submitRoleInfo")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_USER, "submitRoleInfo", customData);
        } else {
            DkDefault.submitRoleInfo(roleInfoParams);
        }
        // 触发数据报送
        EventTrackHelper.submitRoleInfoEvent(customData, roleInfoParams);
    }
}
