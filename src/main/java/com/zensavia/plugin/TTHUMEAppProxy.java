/*
 * Application proxy that runs TTHUMEInit.initSdk when the app is created, so channel handling
 * works without subclassing Application; the attach hook is empty.
 */
package com.zensavia.plugin;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.zensavia.sdk.core.callback.DkApplicationProxy;

public class TTHUMEAppProxy implements DkApplicationProxy {
    public static final String LOG_TAG = "TTHUMEAppProxy";

    @Override
    public void onAppAttachBaseContext(Context context) {

    }

    @Override
    public void onAppCreate(Application application) {
        Log.i(LOG_TAG, "appProxy：" + application);
        TTHUMEInit.initSdk(application);
    }

}
