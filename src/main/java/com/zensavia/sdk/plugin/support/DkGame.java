package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkGame {

    private DkGame() {

    }

    public static void exitGame(boolean directExit) {

        if (PluginSdk.isSupportMethod(7, "exitGame")) {
            CustomData customData = new CustomData();
            customData.put("directExit", directExit);
            PluginSdk.invokeMethod(7, "exitGame", customData);
        } else {
            // 使用内置的退出弹窗
            DkDefault.exitGame(directExit);
        }
    }
}
