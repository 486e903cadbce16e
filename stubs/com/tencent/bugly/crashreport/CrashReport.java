// Plain stand-in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport, not served on Maven Central).
// Bugly is a crash-report service and is not rebuilt: initCrashReport only records that it was started and how.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appId;
    private static UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    public static String getAppId() {
        return appId;
    }

    public static UserStrategy getUserStrategy() {
        return strategy;
    }

    public static class UserStrategy {
        private String appChannel;

        public UserStrategy(Context context) {
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public String getAppChannel() {
            return appChannel;
        }
    }
}
