/*
 * Log output gated by the config's log flag; with no config or with logging off, nothing is
 * printed.
 */
package com.prirarex.request.utils;

import android.util.Log;

import com.prirarex.request.OkHttpRequest;

/**
 * 请求日志，仅在配置开启日志时输出
 */
public final class HttpPrintUtils {

    private static final String TAG = "OkHttpRequest";
    /**
     * Long messages are split into pieces of at most 3000 characters, one Log.i each, so 7000
     * characters print as 3000, 3000 and 1000.
     */
    private static final int MAX_LENGTH = 3000;

    private static boolean isLogEnabled() {
        return OkHttpRequest.getHttpConfig() != null && OkHttpRequest.getHttpConfig().isLogEnabled();
    }

    public static void i(String msg) {
        if (isLogEnabled() && msg != null) {
            for (int i = 0; i < msg.length(); i += MAX_LENGTH) {
                Log.i(TAG, msg.substring(i, Math.min(msg.length(), i + MAX_LENGTH)));
            }
        }
    }

    public static void printStackTrace(Exception e) {
        if (isLogEnabled()) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }
}
