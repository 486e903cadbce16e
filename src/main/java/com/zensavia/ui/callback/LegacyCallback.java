/*
 * Deprecated listener whose only declared method is a no-argument onSuccess, the same shape as
 * SimpleCallback.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;

@Deprecated
public interface LegacyCallback extends BaseListener {
    void onSuccess();
}
