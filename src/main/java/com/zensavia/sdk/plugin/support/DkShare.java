package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.ShareParams;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkShare {

    private DkShare() {

    }

    public static void share(ShareParams shareParams) {
        if (PluginSdk.isSupportMethod(3, "share")) {
            CustomData customData = new CustomData();
            customData.put("shareParams", shareParams);
            PluginSdk.invokeMethod(3, "share", customData);
        }
    }
}
