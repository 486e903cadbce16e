/*
 * Holds process-wide SDK settings and session state as public static fields with the defaults
 * shown. No field is final, so any code may reassign them, and readers see the current value
 * rather than a compile-time copy. Nothing here is volatile or locked, so a write on one thread is
 * only guaranteed to be visible on another through outside synchronization.
 */
package com.zensavia.sdk.constant;

import com.zensavia.ui.bean.base.DeviceBean;
import com.zensavia.ui.bean.http.UpgradeInfoBean;
import com.zensavia.ui.bean.http.roleinfo.CustomRoleInfoBean;

public class SdkConstants {

    public static String SDK_BASE_URL = "";
    public static String SDK_BASE_SUFFIX_URL = "";
    public static String FROM = "3";
    public static String RSA_PUBLIC_KEY = "";
    public static String DK_APPID = "";
    public static String DK_CLIENTID = "";
    public static String DK_CLIENTKEY = "";
    public static String DK_APPKEY = "";
    public static String DK_AGENT = "";
    public static String THIRD_AGENT = "";
    public static String userToken = "";
    public static String packageName = "";
    /**
     * Both version values are Strings, so any numeric comparison needs parsing first.
     */
    public static String versionCode = "1";
    public static String versionName = "1.0.0";
    public static String eid = "";
    public static String edid = "";
    public static long startTimestamp = 0L;
    public static boolean isDeviceShake = false;
    public static String oaidInfo = "";
    /**
     * 15 * 1000 folds to 15000 at compile time, and reassigning the field replaces that value.
     */
    public static int SDK_REQUEST_TIMEOUT = 15 * 1000;
    public static long SERVER_TIME_INTERVAL = 0;
    public static String userfrom = "default";
    public static int online = 1;
    /**
     * deviceBean, roleInfoBean and noticeInfo have no initializer and start as null, like
     * upgradeInfo, until something assigns them.
     */
    public static DeviceBean deviceBean;
    public static CustomRoleInfoBean roleInfoBean;
    public static UpgradeInfoBean upgradeInfo = null;
    /**
     * This and isOpenEventReport are String flags, while the SDK_ switches below, including
     * SDK_OPEN_EVENT_REPORT, are booleans; the class keeps no link between the two kinds.
     */
    public static String isShowIdcardClose = "1";
    public static String isOpenEventReport = "";
    public static String SDK_CHANNEL_ID = "0";
    public static String SDK_HELP_CONTACT = "";
    public static String SDK_PERMISSION = "";
    public static String SDK_PERMISSION_NAME = "";
    public static boolean SDK_PERMISSION_IGNORE = false;
    public static boolean SDK_PAY_SWITCH = false;
    public static boolean SDK_DIRECT_LOGIN = false;
    public static boolean SDK_QUICK_LOGIN = true;
    public static boolean SDK_TEST = false;
    public static boolean SDK_TEST_PAY = false;
    public static String SDK_NEW_DBPATH_CHILD_NAME = "database";
    public static float SDK_TEST_PAY_PRICE = 1f;
    public static int SDK_TEST_PAY_EXCHANGE_RATE = 10;
    public static boolean SDK_INIT_STARTUP_FAIL_NO_SKIP = false;
    public static boolean SDK_SHOW_REGISTER_FIRST = true;
    public static boolean SDK_LOGIN_ALLOW_BACKUP = true;
    public static boolean SDK_OPEN_REGISTER_MOBILE = true;
    public static boolean SDK_REPACK = false;
    public static boolean SDK_SHOW_FLOAT = true;
    public static boolean SDK_SHOW_INDENTIFY = false;
    public static boolean SDK_USE_NEW_DBPATH = false;
    public static String SDK_EXTRA_EXTEND = "";
    public static boolean SDK_DIRECT_STARTUP = true;
    public static boolean SDK_OPEN_EVENT_REPORT = false;
    public static boolean SDK_OPEN_BUG_REPORT = false;
    public static int SDK_SPLASH_DELAYED_TIME = 1000;
    public static boolean SDK_INIT_IS_LOADING_DIALOG = false;
    public static boolean SDK_SPLASH_OPEN_PERMISSION = false;
    public static String noticeInfo;
    public static boolean SDK_SPLASH_SHOW_LAYOUT = true;
    public static boolean SDK_SHOW_DEBUG_DIALOG = true;

    /**
     * Separate from SDK_SHOW_FLOAT; assigning one leaves the other unchanged.
     */
    public static boolean isShowFloat = true;

    /**
     * floatInitX and floatInitY default to the point (0, 200).
     */
    public static int floatInitX = 0;
    public static int floatInitY = 200;
}
