/*
 * Plugin contract for a game upgrade check taking CustomData.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface IUpdatePlugin extends IPlugin {

    /**
     * 游戏升级检测
     */
    void checkUpgrade(CustomData customData);

}
