/*
 * Base Application that runs TTHUMEInit.initSdk after the framework's onCreate; BuglyApplication
 * extends it to add crash reporting.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.util.Log;

public class TTHUMEApplication extends Application {

    public static final String LOG_TAG = "TTHUMEApplication";

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(LOG_TAG, "application");

        TTHUMEInit.initSdk(this);
    }
}
