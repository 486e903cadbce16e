/*
 * Listener with one no-argument onSuccess method, passing no data back.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;

public interface RetryCallback extends BaseListener {
    void onSuccess();
}
