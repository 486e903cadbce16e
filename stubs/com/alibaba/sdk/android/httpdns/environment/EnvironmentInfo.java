// Stand-in for Alibaba Cloud HTTPDNS's EnvironmentInfo (not served on Maven Central): device text and network type
// (0 unknown, 1 wifi, 255 another network).
package com.alibaba.sdk.android.httpdns.environment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

public class EnvironmentInfo {

    private static final EnvironmentInfo INSTANCE = new EnvironmentInfo();
    private Context context;

    public static EnvironmentInfo getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getDeviceInfo() {
        return Build.BRAND + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }

    public int getNetworkType() {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 255;
    }
}
