/*
 * Mirrors Android's attachBaseContext and onCreate Application hooks as two methods for an
 * implementation to fill in.
 */
package com.zensavia.sdk.core.callback;

import android.app.Application;
import android.content.Context;

import com.zensavia.sdk.core.NotProguard;

@NotProguard
public interface DkApplicationProxy {

    void onAppAttachBaseContext(Context base);

    void onAppCreate(Application application);

}
