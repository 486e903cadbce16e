/*
 * Converts pixels to dp with the system density, rounding to nearest: 75 px at density 2 gives 38.
 */
package com.zensavia.sdk.utils;

import android.content.res.Resources;

public class SizeUtils {

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
