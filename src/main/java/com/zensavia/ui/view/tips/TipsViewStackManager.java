/*
 * Process-wide stack of tips views, shared through a lazily created singleton. Views are pushed
 * with addView. showTopView hides every entry and shows the last one, showNextView pops the last
 * and shows the new top, and both finish the given activity once the stack is empty. clear empties
 * the list and drops the instance, so the next getInstance builds a fresh one.
 */
package com.zensavia.ui.view.tips;

import android.app.Activity;
import android.view.View;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.ArrayList;
import java.util.List;

public class TipsViewStackManager {
    private static final String TAG = "TipsViewStackManager";

    private static TipsViewStackManager instance;
    /**
     * Static, so callers still holding an earlier instance after clear operate on whichever list
     * the latest constructor created.
     */
    private static List<View> uiStackList = null;

    public static synchronized TipsViewStackManager getInstance() {
        if (instance == null) {
            instance = new TipsViewStackManager();
        }
        return instance;
    }

    private TipsViewStackManager() {
        uiStackList = new ArrayList<>();
    }

    /**
     * Duplicates are ignored so a view appears once, and the log runs either way. Adding does not
     * change visibility.
     */
    public void addView(View childView) {
        if (null != childView) {
            if (!uiStackList.contains(childView)) {
                uiStackList.add(childView);
            }
            SdkLogUtils.i(TAG, "addView：" + childView.getClass().getSimpleName());
            SdkLogUtils.i(TAG, "addView后的size：" + uiStackList.size());
        }
    }

    /**
     * Views not in the stack are ignored. The shown view need not be the top one.
     */
    public void showView(View childView) {
        if (null != childView && uiStackList.contains(childView)) {
            SdkLogUtils.i(TAG, "showView：" + childView.getClass().getSimpleName());

            hiddenAllView();
            visibleView(childView);
        }
    }

    public void showTopView(Activity activity) {
        SdkLogUtils.i(TAG, "showTopView");

        hiddenAllView();
        if (!uiStackList.isEmpty()) {
            visibleView(uiStackList.get(uiStackList.size() - 1));
        } else {
            SdkLogUtils.i(TAG, "showTopView中结束activity");

            if (null != activity) {
                activity.finish();
            }
        }
    }

    public void showNextView(Activity activity) {
        SdkLogUtils.i(TAG, "showNextView");

        if (!uiStackList.isEmpty()) {
            // Pops the most recently added view. For example, with [A, B, C], C is removed and
            // hidden, then B is shown.
            View childView = uiStackList.get(uiStackList.size() - 1);
            removeView(childView);
            showTopView(activity);
        } else {
            SdkLogUtils.i(TAG, "showNextView中结束activity");

            if (null != activity) {
                activity.finish();
            }
        }
    }


    public void removeView(View childView) {
        if (null != childView && uiStackList.contains(childView)) {
            SdkLogUtils.i(TAG, "removeView：" + childView.getClass().getSimpleName());

            uiStackList.remove(childView);
            SdkLogUtils.i(TAG, "removeView后的size：" + uiStackList.size());
            goneView(childView);
        }
    }

    /**
     * 隐藏所有的View
     */
    public void hiddenAllView() {
        SdkLogUtils.i(TAG, "hiddenAllView");
        for (View view : uiStackList) {
            goneView(view);
        }
    }

    /**
     * 显示View
     */
    public void visibleView(View childView) {
        if (null != childView) {
            childView.setVisibility(View.VISIBLE);
            SdkLogUtils.i(TAG, "visibleView：" + childView.getClass().getSimpleName());
        }
    }

    /**
     * 隐藏View
     */
    public void goneView(View childView) {
        if (null != childView) {
            childView.setVisibility(View.GONE);
            SdkLogUtils.i(TAG, "goneView：" + childView.getClass().getSimpleName());
        }
    }

    /**
     * True only when exactly one view remains, for example before the final pop.
     */
    public boolean isLastView() {
        return uiStackList.size() == 1;
    }

    /**
     * 清除ui栈
     */
    public void clear() {
        uiStackList.clear();
        instance = null;
        SdkLogUtils.i(TAG, "clear");
    }
}
