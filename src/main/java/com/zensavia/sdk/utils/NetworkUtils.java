/*
 * Classifies the active connection as no connection, Wi-Fi, or a mobile generation taken from the
 * radio subtype. Any other connection type, or a missing permission, yields UNKNOWN.
 */
package com.zensavia.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * 网络类型：WIFI、5G、4G、3G、2G、NONE、UNKNOWN
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            // A missing service, no active network, or one that is not yet connected all count as
            // NONE.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return "5G";
                    // Every mobile subtype not listed as 2G, LTE or NR, including unknown ones, is
                    // reported as 3G.
                    default:
                        return "3G";
                }
            }
        } catch (SecurityException e) {
            // Without the network-state permission the lookup throws; the exception is logged and
            // UNKNOWN is returned below.
            SdkLogUtils.printStackTrace(e);
        }
        return "UNKNOWN";
    }
}
