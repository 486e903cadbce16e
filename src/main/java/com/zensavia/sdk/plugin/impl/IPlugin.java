package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

/**
 * 插件init接口 和 功能接口
 */
public interface IPlugin {

    /**
     * 判断插件是否支持如下方法
     */
    boolean isSupportMethod(String method);

    /**
     * 方法回调
     */
    Object invokeMethod(String method, CustomData customData);

}
