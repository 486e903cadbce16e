/*
 * Sends share parameters to the share plugin type under the key shareParams when that type is
 * loaded and supports share. Otherwise the call does nothing.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.ShareParams;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkShare {

    private DkShare() {

    }

    public static void share(ShareParams shareParams) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_SHARE, "share")) {
            CustomData customData = new CustomData();
            customData.put("shareParams", shareParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_SHARE, "share", customData);
        }
    }
}
