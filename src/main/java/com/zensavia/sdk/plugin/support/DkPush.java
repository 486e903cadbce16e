/*
 * Static entry points that forward push-notification calls to the push plugin type. Each call
 * first checks that the type is loaded and supports the named method, and does nothing otherwise.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkPush {

    private DkPush() {

    }

    /**
     * The message text goes to the plugin under the key msg.
     */
    public static void scheduleNotification(String msg) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "scheduleNotification")) {
            CustomData customData = new CustomData();
            customData.put("msg", msg);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "scheduleNotification", customData);
        }
    }

    /**
     * Takes no arguments, so a null CustomData is forwarded; stopPush does the same.
     */
    public static void startPush() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "startPush")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "startPush");
        }
    }

    public static void stopPush() {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "stopPush")) {
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "stopPush");
        }
    }

    /**
     * The tag travels under the key tag, the same key that removeTag uses.
     */
    public static void addTag(String tag) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "addTag")) {
            CustomData customData = new CustomData();
            customData.put("tag", tag);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "addTag", customData);
        }
    }

    public static void removeTag(String tag) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "removeTag")) {
            CustomData customData = new CustomData();
            customData.put("tag", tag);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "removeTag", customData);
        }
    }

    /**
     * The alias travels under the key alias, the same key that removeAlias uses.
     */
    public static void addAlias(String alias) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "addAlias")) {
            CustomData customData = new CustomData();
            customData.put("alias", alias);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "addAlias", customData);
        }
    }

    public static void removeAlias(String alias) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_PUSH, "removeAlias")) {
            CustomData customData = new CustomData();
            customData.put("alias", alias);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_PUSH, "removeAlias", customData);
        }
    }
}
