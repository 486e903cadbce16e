/*
 * Process-wide singleton that tracks login-flow views in two lists. backupViewUiList holds every
 * view that can be shown and is searched by class; uiStackList is the navigation stack, whose last
 * entry is the view on screen. Pushing a view hides all registered views and then makes it
 * visible. Showing a view already on the stack pops everything above it. Removing the top view
 * falls back to the one below, or finishes the activity when one or none remains. clear empties
 * both lists and drops the instance.
 */
package com.zensavia.ui.view.login;

import android.app.Activity;
import android.view.View;

import com.zensavia.sdk.utils.SdkLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ViewStackManager {

    private static final String TAG = "ViewStackManager";
    private static ViewStackManager instance = null;

    /**
     * The lists are static but created in the constructor, so they exist only after the first
     * getInstance; after clear, the next getInstance replaces them with new lists.
     */
    private static List<View> uiStackList = null;
    private static List<View> backupViewUiList = null;

    public static synchronized ViewStackManager getInstance() {
        if (instance == null) {
            instance = new ViewStackManager();
        }
        return instance;
    }

    private ViewStackManager() {
        backupViewUiList = new ArrayList<>();
        uiStackList = new ArrayList<>();
    }

    public void addBackupView(View view) {
        if (view != null) {
            backupViewUiList.add(view);
            SdkLogUtils.i(TAG, "addBackupView：" + view.getClass().getSimpleName());
            SdkLogUtils.i(TAG, "addBackupView后的size：" + backupViewUiList.size());
        }
    }

    public void addView(View view) {
        if (view != null) {
            uiStackList.add(view);
            // hiddenAllView hides only registered backup views, so a pushed view that was never
            // registered as a backup is not hidden by later pushes.
            hiddenAllView();
            visibleView(view);
            SdkLogUtils.i(TAG, "addView：" + view.getClass().getSimpleName());
            SdkLogUtils.i(TAG, "addView后的size：" + uiStackList.size());
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewByClass(Class<T> cls) {
        if (cls != null) {
            for (View view : backupViewUiList) {
                if (view.getClass().getSimpleName().equals(cls.getSimpleName())) {
                    return (T) view;
                }
            }
        }
        return null;
    }

    /**
     * 展示某个view，若已在栈中则移除其上方的view，否则加入栈中
     */
    public void showView(View view) {
        if (view != null) {
            // Example: with the stack [A, B, C], showView(A) finds index 0, removes C then B
            // (hiding each), and leaves [A] with A visible. A view that is not on the stack is
            // pushed instead.
            int index = uiStackList.indexOf(view);
            if (index >= 0) {
                SdkLogUtils.i(TAG, "showView：" + view.getClass().getSimpleName());
                for (int i = uiStackList.size() - 1; i > index; i--) {
                    removeView(uiStackList.get(i));
                }
                visibleView(view);
            } else {
                SdkLogUtils.i(TAG, "showView中addView：" + view.getClass().getSimpleName());
                addView(view);
            }
        }
    }


    public void removeTopView(Activity activity) {
        // With one view, or an empty stack, the activity is finished instead of leaving nothing on
        // screen.
        if (uiStackList.size() > 1) {
            View view = uiStackList.get(uiStackList.size() - 1);
            SdkLogUtils.i(TAG, "removeTopView：" + view.getClass().getSimpleName());
            removeView(view);
            showTopView(activity);
        } else {
            SdkLogUtils.i(TAG, "removeTopView中结束activity");
            if (activity != null) {
                activity.finish();    //只有一个view，则直接结束Activity
            }
        }
    }

    public void showTopView(Activity activity) {
        // Hides every registered view first, so only the new top ends up visible.
        hiddenAllView();
        if (!uiStackList.isEmpty()) {
            View view = uiStackList.get(uiStackList.size() - 1);
            SdkLogUtils.i(TAG, "showTopView：" + view.getClass().getSimpleName());
            visibleView(view);
        } else {
            SdkLogUtils.i(TAG, "showTopView中结束activity");
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void removeView(View view) {
        if (view != null) {
            SdkLogUtils.i(TAG, "removeView：" + view.getClass().getSimpleName());
            // The size logged here is the count before the removal.
            SdkLogUtils.i(TAG, "removeView后的size：" + uiStackList.size());
            uiStackList.remove(view);
            goneView(view);
        }
    }

    public void hiddenAllView() {
        for (View view : backupViewUiList) {
            goneView(view);
        }
        SdkLogUtils.i(TAG, "hiddenAllView");
    }

    public void visibleView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            SdkLogUtils.i(TAG, "visibleView：" + view.getClass().getSimpleName());
        }
    }

    public void goneView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
            SdkLogUtils.i(TAG, "goneView：" + view.getClass().getSimpleName());
        }
    }

    public boolean isLastView() {
        // True only when exactly one view is on the stack.
        return uiStackList.size() == 1;
    }

    public void clear() {
        uiStackList.clear();
        backupViewUiList.clear();
        instance = null;
        SdkLogUtils.i(TAG, "clear");
    }


}
