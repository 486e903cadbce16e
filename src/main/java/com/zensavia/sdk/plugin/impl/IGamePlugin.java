/*
 * Plugin contract whose one operation exits the game.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface IGamePlugin extends IPlugin {

    /**
     * 退出游戏
     */
    void exitGame(CustomData customData);

}
