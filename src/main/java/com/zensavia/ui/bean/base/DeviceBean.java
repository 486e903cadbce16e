/*
 * Holds a single device identifier, readable and writable through its getter and setter.
 */
package com.zensavia.ui.bean.base;

/**
 * 设备信息
 */
public class DeviceBean {

    private String device_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
}
