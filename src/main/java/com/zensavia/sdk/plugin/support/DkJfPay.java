/*
 * Sends a payment to the JfPay plugin type under the key payParams when that type is loaded and
 * supports pay. Otherwise the call does nothing, with no fallback.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.JfPayParams;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkJfPay {

    private DkJfPay() {

    }

    public static void pay(JfPayParams payParams) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_JFPAY, "pay")) {
            CustomData customData = new CustomData();
            customData.put("payParams", payParams);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_JFPAY, "pay", customData);
        }
    }
}
