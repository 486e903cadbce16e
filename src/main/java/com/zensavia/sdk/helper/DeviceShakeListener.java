/*
 * Sets the shared SdkConstants shake flag on every shake event; nothing here ever resets it.
 */
package com.zensavia.sdk.helper;

import com.zensavia.sdk.constant.SdkConstants;
import com.zensavia.ui.helper.ShakeSensorHelper;

/**
 * 手机晃动时标记设备已晃动
 */
public final class DeviceShakeListener implements ShakeSensorHelper.OnShakeListener {
    @Override
    public final void onShake() {
        SdkConstants.isDeviceShake = true;
    }
}
