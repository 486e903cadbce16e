// Stand-in for android.support.multidex.MultiDex (com.android.support:multidex, not served on Maven Central).
// On ART, and under Robolectric, every dex is loaded already, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
