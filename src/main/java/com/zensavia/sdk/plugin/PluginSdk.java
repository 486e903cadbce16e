package com.zensavia.sdk.plugin;

import com.zensavia.sdk.ZensaVia;
import com.zensavia.sdk.core.model.CustomData;

/**
 * 传递到指定的app插件
 */
public class PluginSdk {

    /**
     * 判断插件是否支持该方法
     *
     * @param plugin 插件
     * @param method 方法
     */
    public static boolean isSupportMethod(int plugin, String method) {
        // Requires the type to be loaded as well as the method to be supported, so a declared type
        // that failed to load reports false.
        boolean isLoadedPlugin = ZensaVia.getInstance().isLoadedPlugin(plugin);
        boolean isSupportMethod = ZensaVia.getInstance().isSupportPluginMethod(plugin, method);
        return isLoadedPlugin && isSupportMethod;
    }

    /**
     * 调用插件方法
     *
     * @param plugin 插件
     * @param method 方法
     */
    public static Object invokeMethod(int plugin, String method) {
        // Passes null data, so plugins must accept a null CustomData for methods without
        // arguments.
        return invokeMethod(plugin, method, null);
    }

    /**
     * 调用插件方法
     *
     * @param plugin     插件
     * @param method     方法
     * @param customData 参数
     */
    public static Object invokeMethod(int plugin, String method, CustomData customData) {
        return ZensaVia.getInstance().invokePluginMethod(plugin, method, customData);
    }

}
