/*
 * Request payload for emulator checks: common fields plus two descriptive strings and two flags,
 * all set by the caller through accessors.
 */
package com.zensavia.ui.bean.http;

import com.zensavia.ui.bean.base.BaseRequestBean;

public class SimulatorBean extends BaseRequestBean {

    /**
     * Both strings stay null unless the caller sets them.
     */
    private String deviceInfo; // 机型参数
    private String conditionInfo; // 其它参数
    private boolean isDeviceShake; // 设备是否有晃动
    private boolean isEmulator; // 是否是模拟器

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getConditionInfo() {
        return conditionInfo;
    }

    public void setConditionInfo(String conditionInfo) {
        this.conditionInfo = conditionInfo;
    }

    public boolean isDeviceShake() {
        return isDeviceShake;
    }

    /**
     * Both boolean fields stay false until their setters are called.
     */
    public void setIsDeviceShake(boolean isDeviceShake) {
        this.isDeviceShake = isDeviceShake;
    }

    public boolean isEmulator() {
        return isEmulator;
    }

    public void setIsEmulator(boolean isEmulator) {
        this.isEmulator = isEmulator;
    }
}
