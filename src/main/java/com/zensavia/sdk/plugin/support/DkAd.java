/*
 * Static entry points that send ad load and remove requests to the ads plugin type. Each call
 * first checks that the type is loaded and supports the method, and does nothing otherwise. The ad
 * type and optional extra data are wrapped in a new CustomData under the keys adType and data.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkAd {

    private DkAd() {

    }

    /**
     * Passes null as the extra data.
     */
    public static void loadAd(int adType) {
        loadAd(adType, null);
    }

    public static void loadAd(int adType, CustomData data) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_ADS, "loadAd")) {
            CustomData customData = new CustomData();
            customData.put("adType", adType);
            customData.put("data", data);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_ADS, "loadAd", customData);
        }
    }

    public static void removeAd(int adType) {
        removeAd(adType, null);
    }

    public static void removeAd(int adType, CustomData data) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_ADS, "removeAd")) {
            CustomData customData = new CustomData();
            customData.put("adType", adType);
            customData.put("data", data);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_ADS, "removeAd", customData);
        }
    }
}
