/*
 * Listener notified through a no-argument onDismiss method; it passes no data.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;

public interface DismissCallback extends BaseListener {
    void onDismiss();
}
