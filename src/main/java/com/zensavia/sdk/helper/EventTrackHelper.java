/*
 * Turns SDK outcomes into analytics calls on DkTrack: each method either builds a CustomData
 * payload, mostly just an is_success flag, or forwards the caller's, then calls DkTrack.onEvent or
 * onStartEvent with a fixed integer id. Success and failure of one action share an id and differ
 * only in is_success. ResultListenerHelper calls the init, login, logout, switch-account and pay
 * result methods after notifying its listeners.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.RoleInfoParams;
import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.plugin.support.DkTrack;

/**
 * <b>对外：</b>事件埋点帮助类。
 */
@NotProguard
public class EventTrackHelper {

    /**
     * SDK初始化事件
     */
    public static void initEvent(boolean isSuccess) {
        CustomData data = new CustomData();
        data.put("is_success", isSuccess);
        // Id 1 for both outcomes; only the is_success value separates them.
        DkTrack.onEvent(1, data);
    }

    /**
     * 登录--开始请求登录模块
     */
    public static void loginStartEvent(boolean isSwitchAccount) {
        // Start id 3 for a switch-account login and 2 otherwise; no payload is sent.
        if (isSwitchAccount) {
            DkTrack.onStartEvent(3, null);
        } else {
            DkTrack.onStartEvent(2, null);
        }

    }

    /**
     * 登录事件
     *
     * @param userInfo
     * @param isSuccess
     */
    public static void loginEvent(UserInfo userInfo, boolean isSuccess) {
        CustomData data = new CustomData();
        data.put("userInfo", userInfo);
        data.put("is_success", isSuccess);
        // A null user, which is what ResultListenerHelper.loginFail passes, is reported under id
        // 3, the same id as a login-mode user, so is_success is what tells them apart.
        if (userInfo == null) {
            DkTrack.onEvent(3, data);
            return;
        }

        // For a non-null user, isLoginMode true gives id 3 and false gives id 2.
        if (userInfo.isLoginMode) {
            DkTrack.onEvent(3, data);
        } else {
            DkTrack.onEvent(2, data);
        }

    }

    /**
     * 切换账号事件
     */
    public static void switchAccountEvent(boolean isSuccess) {
        CustomData data = new CustomData();
        data.put("is_success", isSuccess);
        // Switch-account results use id 5.
        DkTrack.onEvent(5, data);
    }

    /**
     * 注销事件
     */
    public static void logoutEvent(boolean isSuccess) {
        CustomData data = new CustomData();
        data.put("is_success", isSuccess);
        // Logout results use id 4.
        DkTrack.onEvent(4, data);
    }

    /**
     * 角色信息事件
     *
     * @param params
     */
    public static void submitRoleInfoEvent(CustomData customData, RoleInfoParams params) {
        if (params == null) {
            return;
        }
        // Example: dataType 2 sends id 7, 3 sends 8, 4 sends 9; 0, 1 and any other value fall
        // through to id 6. customData is forwarded unchanged and is not checked.
        switch (params.getDataType()) {
            case RoleInfoParams.TYPE_CREATE_ROLE:
                DkTrack.onEvent(7, customData);
                break;
            case RoleInfoParams.TYPE_LEVEL_UP:
                DkTrack.onEvent(8, customData);
                break;
            case RoleInfoParams.TYPE_EXIT_GAME:
                DkTrack.onEvent(9, customData);
                break;
            case RoleInfoParams.TYPE_ENTER_GAME:
            case RoleInfoParams.TYPE_DEFAULT:
            default:
                DkTrack.onEvent(6, customData);
                break;
        }
    }

    public static void payStartEvent(CustomData customData) {
        // The start call carries the caller's payload under id 10; payEvent reports the result
        // under the same id 10 through onEvent instead.
        DkTrack.onStartEvent(10, customData);
    }

    public static void payEvent(boolean isSuccess) {
        CustomData customData = new CustomData();
        customData.put("is_success", isSuccess);
        DkTrack.onEvent(10, customData);
    }
}
