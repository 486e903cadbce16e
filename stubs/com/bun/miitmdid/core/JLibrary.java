// Plain stand-in for the MSA OAID SDK's JLibrary (not served on Maven Central); a device service, not rebuilt.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    public static void InitEntry(Context context) {
    }
}
