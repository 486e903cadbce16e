/*
 * Plugin contract with a single login operation taking CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface IUserPlugin extends IPlugin {

    /**
     * 登录|注册
     */
    void login(CustomData customData);

}
