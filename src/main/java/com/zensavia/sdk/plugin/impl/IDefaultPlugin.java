/*
 * Contract for the default plugin's account, role-info and payment operations, each taking its
 * arguments in a CustomData bundle.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface IDefaultPlugin extends IPlugin {

    /**
     * 登录|注册
     */
    void login(CustomData customData);

    /**
     * 切换账号
     */
    void switchAccount(CustomData customData);

    /**
     * 登出
     */
    void logout(CustomData customData);

    /**
     * 提交游戏用户角色信息
     */
    void submitRoleInfo(CustomData customData);

    /**
     * 渠道支付
     */
    void pay(CustomData customData);

}
