/*
 * Sets up crash reporting at application start. It reads the Bugly app id and channel from
 * developer info into BuglyConstants and installs a CrashUtils crash listener. It then sets the
 * channel on a Bugly user strategy, initializes CrashReport, and records the plugin as initialized
 * with the Sdk singleton. checkConstants must run first because the later steps read the static
 * fields it fills.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.util.Log;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.utils.CrashUtils;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyInit {

    public static final String LOG_TAG = "BuglyInit";


    public static void initSdk(Application application) {
        //前期准备操作，主要是初始化的一些参数的配置
        checkConstants(application);

        CrashUtils.OnCrashListener crashListener = new CrashUtils.OnCrashListener() {
            @Override
            public void onCrash(String crashInfo, Throwable e) {
            }
        };
        CrashUtils.init(application, crashListener);

        //Bugly初始化操作
        //1.策略配置，分渠道
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(application);
        strategy.setAppChannel(BuglyConstants.BUGLY_CHANNEL);

        //2.进行初始化，设置调试模式
        CrashReport.initCrashReport(application,
                BuglyConstants.BUGLY_APP_ID,
                Sdk.getInstance().isLogEnabled(),
                strategy);

        // Success is recorded whenever the steps above return without throwing, since no result
        // from them is checked.
        Sdk.getInstance().addInitSdk(application, BuglyConstants.SDK_NAME_BUGLY, ErrorCodeConstants.PLUGIN_INIT_SUCCESS);

        Log.i(LOG_TAG, "initSdk");
    }

    private static void checkConstants(Application application) {
        CustomData customData = Sdk.getInstance().getDeveloperInfo(application);
        // Keys missing from the developer data, or a null CustomData, leave the current static
        // values in place.
        if (customData != null) {
            if (customData.contains("BUGLY_APP_ID")) {
                BuglyConstants.BUGLY_APP_ID = customData.getString("BUGLY_APP_ID");
            }
            if (customData.contains("BUGLY_CHANNEL")) {
                BuglyConstants.BUGLY_CHANNEL = customData.getString("BUGLY_CHANNEL");
            }
        }
        BuglyConstants.paramsToString("BuglyInit");
    }
}
