// Stand-in for android.support.v4.view.ViewCompat (support-v4 28, not served on Maven Central): isAttachedToWindow only.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {

    public static boolean isAttachedToWindow(View view) {
        return view.isAttachedToWindow();
    }
}
