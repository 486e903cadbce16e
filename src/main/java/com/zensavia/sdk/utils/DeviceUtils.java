/*
 * Reads device and app facts from the platform: brand and model from Build, the Android ID for a
 * DeviceBean, and this package's version code and name. The version lookups return 0 or the empty
 * string when the package info cannot be read.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zensavia.ui.bean.base.DeviceBean;

/**
 * 设备与应用信息
 */
public class DeviceUtils {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static DeviceBean getDeviceBean(Activity activity) {
        DeviceBean deviceBean = new DeviceBean();
        // Only the device id is filled in; the other DeviceBean fields keep their defaults.
        deviceBean.setDevice_id(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        return deviceBean;
    }

    public static int getAppVersionCode(Context context) {
        try {
            // Queries this app's own package with no flags, so only basic package info is loaded.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            SdkLogUtils.printStackTrace(e);
            return "";
        }
    }
}
