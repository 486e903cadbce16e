/*
 * Listener with a single no-argument onSuccess method, signalling completion without data.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;

public interface CompleteCallback extends BaseListener {
    void onSuccess();
}
