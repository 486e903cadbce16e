/*
 * Measures the screen in pixels: the full display height, the system status bar height, and the
 * height available to an app window.
 */
package com.zensavia.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.WindowManager;

public class ScreenUtils {

    /**
     * 屏幕真实高度
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // getRealSize includes system decorations such as the navigation bar, unlike the getSize
        // call used below.
        wm.getDefaultDisplay().getRealSize(point);
        return point.y;
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // Reads the platform's own status_bar_height dimension, giving 0 when it is not defined.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 应用可用高度
     */
    public static int getAppScreenHeight(Activity activity) {
        Point point = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        return point.y;
    }
}
