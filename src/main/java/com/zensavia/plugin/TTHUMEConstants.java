/*
 * Static settings for the TTHUME plugin: its registered name, the developer-data key that enables
 * it, and the enable flag, false by default, which TTHUMEInit sets.
 */
package com.zensavia.plugin;

import android.util.Log;

public class TTHUMEConstants {

    public static String SDK_NAME_TTHUME = "tthume";
    public static final String FIELD_DK_SDK_USE_TTHUME = "DK_SDK_USE_TTHUME";
    public static boolean TTHUME_SDK_USE = false;


    public static void paramsToString(String logTag) {
        Log.i(logTag, "params: "
                + "TTHUME_SDK_USE = " + TTHUME_SDK_USE);
    }
}
