/*
 * Sends a payment to the pay plugin type, or to the default plugin when the pay type cannot handle
 * it, and then reports a pay-start event.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.core.model.param.PayParams;
import com.zensavia.sdk.helper.EventTrackHelper;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkPay {

    private DkPay() {

    }

    public static void pay(PayParams payParams) {
        // The bundle is built before the branch because the tracking event below needs it
        // whichever path handles the payment, even when neither plugin supports pay.
        CustomData customData = new CustomData();
        customData.put("payParams", payParams);
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PAY, "pay")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PAY, "pay", customData);
        } else {
            // 使用库内支付
            DkDefault.pay(payParams);
        }
        // 触发数据报送
        EventTrackHelper.payStartEvent(customData);
    }
}
