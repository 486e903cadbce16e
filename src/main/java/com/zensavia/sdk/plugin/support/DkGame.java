/*
 * Routes an exit-game request to the game-type plugin when that plugin is loaded and supports
 * exitGame, passing directExit in CustomData. Otherwise it shows the built-in exit dialog from
 * DkDefault.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkGame {

    private DkGame() {

    }

    public static void exitGame(boolean directExit) {

        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_GAME, "exitGame")) {
            CustomData customData = new CustomData();
            customData.put("directExit", directExit);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_GAME, "exitGame", customData);
        } else {
            // 使用内置的退出弹窗
            DkDefault.exitGame(directExit);
        }
    }
}
