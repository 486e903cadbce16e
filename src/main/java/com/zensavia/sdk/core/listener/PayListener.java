/*
 * Three outcomes: onSuccess, onCancel, and the inherited onFailed with a code and a message.
 */
package com.zensavia.sdk.core.listener;

public interface PayListener extends BaseListener {

    void onSuccess();

    void onCancel();
}
