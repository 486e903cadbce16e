/*
 * Looks up a resource id by type and name in the app package; 0 means a null context or no match.
 */
package com.zensavia.sdk.utils;

import android.content.Context;

/**
 * 按名称查找资源id
 */
public class ResourcesUtils {

    public static int getIdByName(Context context, String type, String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
