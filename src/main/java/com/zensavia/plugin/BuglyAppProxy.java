/*
 * Application proxy that sets up Bugly crash reporting through BuglyInit.initSdk when the app is
 * created; the attach-base-context hook does nothing.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zensavia.sdk.core.callback.DkApplicationProxy;

public class BuglyAppProxy implements DkApplicationProxy {


    public static final String LOG_TAG = "BuglyAppProxy";

    @Override
    public void onAppCreate(Application application) {
        Log.i(LOG_TAG, "appProxy：" + application);
        //Bugly初始化
        BuglyInit.initSdk(application);
    }


    @Override
    public void onAppAttachBaseContext(Context context) {

    }

}
