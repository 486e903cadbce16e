/*
 * Posts work to the main thread's queue through one shared Handler; when condition is false the
 * runnable is dropped.
 */
package com.prirarex.request.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 切换到主线程
 */
public final class HandlerUtils {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(boolean condition, Runnable runnable) {
        if (condition) {
            // Always posts, even from the main thread, so the runnable runs later and never
            // inline.
            HANDLER.post(runnable);
        }
    }
}
