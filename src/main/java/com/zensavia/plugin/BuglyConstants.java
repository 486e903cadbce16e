/*
 * Mutable static settings for Bugly; BuglyInit overwrites the app id and channel from developer
 * data before use, and paramsToString logs both.
 */
package com.zensavia.plugin;

import com.zensavia.sdk.utils.SdkLogUtils;

public class BuglyConstants {

    public static String SDK_NAME_BUGLY = "bugly";

    public static String BUGLY_APP_ID = "";
    public static String BUGLY_CHANNEL = "";


    public static void paramsToString(String logTag) {
        SdkLogUtils.i(logTag, "params: "
                + "BUGLY_APP_ID = " + BUGLY_APP_ID
                + " BUGLY_CHANNEL = " + BUGLY_CHANNEL);
    }

}
