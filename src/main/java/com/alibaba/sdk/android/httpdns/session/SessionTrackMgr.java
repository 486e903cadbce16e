/*
 * Holds one process-wide instance, created on the first getInstance call. Its constructor draws a
 * random 12-character alphanumeric session id once, and the id never changes afterwards. The
 * instance also passes on device information from EnvironmentInfo and turns its numeric network
 * type into a short label.
 */
package com.alibaba.sdk.android.httpdns.session;

import android.util.Log;

import com.alibaba.sdk.android.httpdns.environment.EnvironmentInfo;

import java.util.Random;

public class SessionTrackMgr {
    /**
     * SessionId
     */
    private String sessionId;

    public static SessionTrackMgr getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE only when getInstance first touches this class,
     * and class initialization makes sure it is created once even across threads.
     */
    private static final class SingletonHolder {
        private static final SessionTrackMgr INSTANCE = new SessionTrackMgr();
    }

    private SessionTrackMgr() {
        try {
            Random r = new Random();
            String string = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            char[] charArray = string.toCharArray();
            char[] newCharArray = new char[12];
            for (int i = 0; i < newCharArray.length; i++) {
                newCharArray[i] = charArray[r.nextInt(string.length())];
            }
            sessionId = new String(newCharArray);
        } catch (Exception e) {
            // If generating the id throws, the failure is only logged and sessionId stays null, so
            // getSessionId then returns null.
            Log.d("SessionTrackMgr", e.getMessage(), e);
        }
    }

    /**
     * 获取设备信息
     * @return 设备信息
     */
    public String getDeviceInfo(){
        return EnvironmentInfo.getInstance().getDeviceInfo();
    }

    /**
     * 获取网络类型
     * @return 网络类型
     */
    public String getNetworkTypeName(){
        String netWorkType;
        // Codes 1 to 4 map to wifi, 2g, 3g and 4g; 0, 255 and any other value give unknown, so the
        // result is never null.
        switch (EnvironmentInfo.getInstance().getNetworkType()){
            case 0:
            case 255:
                netWorkType = "unknown";
                break;
            case 1:
                netWorkType = "wifi";
                break;
            case 2:
                netWorkType = "2g";
                break;
            case 3:
                netWorkType = "3g";
                break;
            case 4:
                netWorkType = "4g";
                break;
            default:
                netWorkType = "unknown";
                break;
        }

        return netWorkType;
    }

}
