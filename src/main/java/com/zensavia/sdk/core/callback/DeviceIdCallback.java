/*
 * Delivers a device identifier string through a single callback method.
 */
package com.zensavia.sdk.core.callback;

import com.zensavia.sdk.core.NotProguard;

@NotProguard
public interface DeviceIdCallback {

    void onDeviceIdResult(String deviceId);
}
