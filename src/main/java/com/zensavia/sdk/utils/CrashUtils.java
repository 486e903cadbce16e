/*
 * Installs one process-wide uncaught-exception handler that builds a text report of time, app
 * version, device and stack trace. The handler passes that report to every registered listener,
 * then hands the exception to the handler that was set before it. Later init calls can still add
 * listeners, but the handler is installed only once.
 */
package com.zensavia.sdk.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 未捕获异常收集：回调所有监听后交给原来的处理器
 */
public class CrashUtils {
    private static final List<OnCrashListener> LISTENERS = new ArrayList<>();
    private static boolean installed;

    public interface OnCrashListener {
        void onCrash(String crashInfo, Throwable e);
    }

    public static synchronized void init(final Context context, OnCrashListener listener) {
        // Null and already-registered listeners are ignored, so repeated init calls with the same
        // listener do not duplicate callbacks.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                String crashInfo = "time=" + DateUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\nversionName=" + DeviceUtils.getAppVersionName(context)
                        + "\nversionCode=" + DeviceUtils.getAppVersionCode(context) + "\ndevice=" + Build.BRAND + " " + Build.MODEL
                        + " Android " + Build.VERSION.RELEASE + "\n" + Log.getStackTraceString(e);
                // Iterating over a copy means the listener list is not read while another thread
                // changes it.
                for (OnCrashListener crashListener : new ArrayList<>(LISTENERS)) {
                    crashListener.onCrash(crashInfo, e);
                }
                // Chaining keeps the previous handler's behaviour; without it the crash would end
                // here once the listeners return.
                if (defaultHandler != null) {
                    defaultHandler.uncaughtException(t, e);
                }
            }
        });
    }
}
