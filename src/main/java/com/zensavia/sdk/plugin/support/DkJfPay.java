package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.JfPayParams;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkJfPay {

    private DkJfPay() {

    }

    public static void pay(JfPayParams payParams) {
        if (PluginSdk.isSupportMethod(8, "pay")) {
            CustomData customData = new CustomData();
            customData.put("payParams", payParams);
            PluginSdk.invokeMethod(8, "pay", customData);
        }
    }
}
