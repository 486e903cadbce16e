/*
 * Posts runnables to the main thread's queue, either at once, only when a condition holds, or
 * after a delay; even a post made from the main thread waits in the queue.
 */
package com.zensavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class SdkHandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void runOnUiThread(boolean condition, Runnable runnable) {
        if (condition) {
            HANDLER.post(runnable);
        }
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
