/*
 * Payment listener with two outcomes: onSuccess carrying CustomData, and onSwitchPay carrying
 * nothing.
 */
package com.zensavia.ui.callback;

import com.zensavia.sdk.core.listener.BaseListener;
import com.zensavia.sdk.core.model.CustomData;

public interface PayCallback extends BaseListener {
    void onSuccess(CustomData result);

    void onSwitchPay();
}
