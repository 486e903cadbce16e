/*
 * Minimal listener: a single no-argument onSuccess on top of BaseListener.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;

public interface SimpleCallback extends BaseListener {
    void onSuccess();
}
