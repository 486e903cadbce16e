/*
 * Reads from developer data whether the plugin is enabled. If it is, it fetches the channel string
 * from HumeSDK, rewrites it and stores it as the Sdk's third-party channel agent. The plugin is
 * registered as initialized with the Sdk in every case, whether disabled, rewritten or not,
 * because exceptions in the channel step are caught and printed.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;

public class TTHUMEInit {

    public static final String LOG_TAG = "TTHUMEInit";


    public static void initSdk(Application application) {
        //前期准备操作，主要是初始化的一些参数的配置
        checkConstants(application);

        try {
            if (TTHUMEConstants.TTHUME_SDK_USE) {
                String channel = HumeSDK.getChannel(application);
                if (!TextUtils.isEmpty(channel)) {
                    Log.i(LOG_TAG, "initAgent before：" + channel);
                    // Rewrite rule: the first two parts are joined by underscores and the rest by
                    // hyphens, so a_b_c_d_e becomes a_b_c-d-e. Channels with fewer than five parts
                    // set no agent.
                    String[] values = channel.split("_");
                    if (values != null && values.length >= 5) {
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < values.length; i++) {
                            if (i < 2) {
                                sb.append(values[i]).append("_");
                            } else {
                                if (i == values.length - 1) {
                                    sb.append(values[i]);
                                } else {
                                    sb.append(values[i]).append("-");
                                }
                            }
                        }
                        Sdk.getInstance().setThirdChannelAgent(sb.toString());
                        Log.i(LOG_TAG, "initAgent after：" + Sdk.getInstance().getThirdChannelAgent());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Sdk.getInstance().addInitSdk(application, TTHUMEConstants.SDK_NAME_TTHUME, ErrorCodeConstants.PLUGIN_INIT_SUCCESS);
        Log.i(LOG_TAG, "initSdk");
    }

    private static void checkConstants(Application application) {
        CustomData customData = Sdk.getInstance().getDeveloperInfo(application);
        if (customData != null) {
            if (customData.contains(TTHUMEConstants.FIELD_DK_SDK_USE_TTHUME)) {
                // Only the exact string 1 enables the plugin; any other stored value, including
                // null, sets the flag to false.
                TTHUMEConstants.TTHUME_SDK_USE = "1".equals(customData.getString(TTHUMEConstants.FIELD_DK_SDK_USE_TTHUME));
            }
        }
        TTHUMEConstants.paramsToString(LOG_TAG);
    }
}
