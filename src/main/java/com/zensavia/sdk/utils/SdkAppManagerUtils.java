/*
 * Keeps a process-wide list of activities through weak references, so tracking does not keep
 * finished activities in memory. The newest entry still alive counts as the current activity.
 * exitApp finishes every tracked activity and then kills the process.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class SdkAppManagerUtils {
    private static final SdkAppManagerUtils INSTANCE = new SdkAppManagerUtils();
    private final List<WeakReference<Activity>> activityStack = new ArrayList<>();

    public static SdkAppManagerUtils getAppManager() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activityStack.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so removals do not shift indices still to be visited, and prunes cleared
        // references in the same pass.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i).get();
            if (a == null || a == activity) {
                activityStack.remove(i);
            }
        }
    }

    public synchronized Activity getCurrentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity a = activityStack.get(i).get();
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    public void exitApp() {
        List<WeakReference<Activity>> activities;
        synchronized (this) {
            // Copies and clears under the lock, then finishes outside it, so the loop never
            // iterates the shared list while other calls change it.
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (WeakReference<Activity> reference : activities) {
            Activity a = reference.get();
            if (a != null) {
                a.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
