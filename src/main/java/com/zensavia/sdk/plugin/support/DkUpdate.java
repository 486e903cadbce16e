/*
 * Sends an upgrade check to the update plugin type when it is loaded and supports checkUpgrade.
 * Otherwise it passes the same parameters to DkDefault.checkUpgrade.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.UpgradeInfoParams;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkUpdate {

    private DkUpdate() {

    }

    public static void checkUpgrade(UpgradeInfoParams upgradeInfoParams) {
        // If the default plugin does not support checkUpgrade either, the fallback does nothing.
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_UPDATE, "checkUpgrade")) {
            CustomData customData = new CustomData();
            customData.put("upgradeInfoParams", upgradeInfoParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_UPDATE, "checkUpgrade", customData);
        } else {
            // 使用默认
            DkDefault.checkUpgrade(upgradeInfoParams);
        }
    }
}
