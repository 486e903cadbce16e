package com.zensavia.sdk.utils;

import android.util.Log;

/**
 * SDK日志：i/printStackTrace 仅在调试开关打开时输出，openE/openI 为接入自检日志，始终输出
 */
public class SdkLogUtils {
    /**
     * A single global flag set by init; it stays false until init(true) is called.
     */
    private static boolean isDebug = false;

    public static void init(boolean debug) {
        isDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            // String.valueOf logs a null message as the text "null".
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void openE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void openI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Exception e) {
        // Null exceptions are skipped even when debugging is on.
        if (isDebug && e != null) {
            Log.e("SdkLogUtils", Log.getStackTraceString(e));
        }
    }
}
