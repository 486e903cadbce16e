/*
 * Application subclass that first lets TTHUMEApplication run its setup through super.onCreate,
 * then initializes Bugly crash reporting.
 */
package com.zensavia.plugin;

import android.util.Log;

public class BuglyApplication extends TTHUMEApplication {
    public static final String LOG_TAG = "BuglyApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(LOG_TAG, "application");

        //Bugly初始化
        BuglyInit.initSdk(this);
    }
}
