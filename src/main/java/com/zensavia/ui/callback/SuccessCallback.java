/*
 * Bare onSuccess listener; unlike the other callbacks here, it does not extend BaseListener.
 */
package com.zensavia.ui.callback;

public interface SuccessCallback {
    void onSuccess();
}
