/*
 * Listener that receives a StartupResultBean through its one declared method, onStartup.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.ui.bean.http.startup.StartupResultBean;

public interface StartupCallback extends BaseListener {
    void onStartup(final StartupResultBean result);
}
