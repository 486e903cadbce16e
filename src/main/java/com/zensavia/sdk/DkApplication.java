/*
 * Application subclass that hands the two application-level lifecycle callbacks to the ZensaVia
 * singleton, each after the superclass call and a log line.
 */
package com.zensavia.sdk;

import android.content.Context;

import com.zensavia.plugin.BuglyApplication;
import com.zensavia.sdk.core.NotProguard;
import com.zensavia.sdk.utils.SdkLogUtils;

@NotProguard
public class DkApplication extends BuglyApplication {

    public static final String TAG = "DkApplication";

    @Override
    public void onCreate() {
        super.onCreate();
        SdkLogUtils.openE(TAG, "onCreate");
        ZensaVia.getInstance().onAppCreate(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Android calls attachBaseContext before onCreate, so the SDK receives the base context
        // before the Application object.
        super.attachBaseContext(base);
        SdkLogUtils.openE(TAG, "attachBaseContext");
        ZensaVia.getInstance().onAppAttachBaseContext(base);
    }


}
