/*
 * Keeps the SDK's list of live activities and reacts to the one activity the SDK currently holds.
 * Every created activity is added to the app manager, and on destroy its tagged requests are
 * cancelled before it is removed. Only the held activity changes the float view and online
 * reporting: resume shows the view and reports "1", pause hides it, and stop reports "0". The
 * other callbacks only log.
 */
package com.zensavia.ui.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zensavia.sdk.core.Sdk;
import com.zensavia.sdk.utils.SdkAppManagerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.request.RequestManager;
import com.prirarex.request.OkHttpRequest;

public final class ActivityLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityCreated：" + activity);
        SdkAppManagerUtils.getAppManager().addActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStarted：" + activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityResumed：" + activity);
        // This is a reference comparison, so another instance of the same activity class does not
        // match unless the SDK has been handed that instance.
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().showFloatView();
            // Reporting happens after the float view is shown. The paused/stopped pair below
            // undoes these two steps in turn.
            RequestManager.getInstance().reportUserOnline(activity, "1");
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityPaused：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            Sdk.getInstance().hiddenFloatView();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityStopped：" + activity);
        if (activity == Sdk.getInstance().getActivity()) {
            // Offline is reported on stop rather than pause, so a brief pause, such as a dialog
            // over the activity, keeps the user reported as online.
            RequestManager.getInstance().reportUserOnline(activity, "0");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivitySaveInstanceState：" + activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        SdkLogUtils.i("ActivityLifecycleHelper", "onActivityDestroyed：" + activity);
        // Requests tagged with this activity are cancelled before the activity leaves the
        // manager's list.
        OkHttpRequest.cancelTag(activity);
        SdkAppManagerUtils.getAppManager().removeActivity(activity);
    }
}
