// Stand-in for the MSA OAID SDK's Logger (not served on Maven Central).
package com.bun.lib;

import android.util.Log;

public class Logger {

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
