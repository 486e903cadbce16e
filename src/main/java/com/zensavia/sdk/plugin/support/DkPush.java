package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkPush {

    private DkPush() {

    }

    public static void scheduleNotification(String msg) {
        if (PluginSdk.isSupportMethod(4, "scheduleNotification")) {
            CustomData customData = new CustomData();
            customData.put("msg", msg);
            PluginSdk.invokeMethod(4, "scheduleNotification", customData);
        }
    }

    public static void startPush() {
        if (PluginSdk.isSupportMethod(4, "startPush")) {
            PluginSdk.invokeMethod(4, "startPush");
        }
    }

    public static void stopPush() {
        if (PluginSdk.isSupportMethod(4, "stopPush")) {
            PluginSdk.invokeMethod(4, "stopPush");
        }
    }

    public static void addTag(String tag) {
        if (PluginSdk.isSupportMethod(4, "addTag")) {
            CustomData customData = new CustomData();
            customData.put("tag", tag);
            PluginSdk.invokeMethod(4, "addTag", customData);
        }
    }

    public static void removeTag(String tag) {
        if (PluginSdk.isSupportMethod(4, "removeTag")) {
            CustomData customData = new CustomData();
            customData.put("tag", tag);
            PluginSdk.invokeMethod(4, "removeTag", customData);
        }
    }

    public static void addAlias(String alias) {
        if (PluginSdk.isSupportMethod(4, "addAlias")) {
            CustomData customData = new CustomData();
            customData.put("alias", alias);
            PluginSdk.invokeMethod(4, "addAlias", customData);
        }
    }

    public static void removeAlias(String alias) {
        if (PluginSdk.isSupportMethod(4, "removeAlias")) {
            CustomData customData = new CustomData();
            customData.put("alias", alias);
            PluginSdk.invokeMethod(4, "removeAlias", customData);
        }
    }
}
