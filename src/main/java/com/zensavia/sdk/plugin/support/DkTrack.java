/*
 * Static entry points that forward tracking events to the track plugin type. Each call first
 * checks that the type is loaded and supports the named method, and does nothing otherwise.
 * Numbered events and custom events use different keys, so plugins must read the matching key.
 */
package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkTrack {

    private DkTrack() {

    }

    /**
     * The int code is stored under the key eventId, even though the parameter is named eventType.
     * For example, onEvent(ITrackPlugin.EVENT_LOGIN, data) sends 3 under eventId and data under
     * eventData.
     */
    public static void onEvent(int eventType, CustomData eventData) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventId", eventType);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onEvent", customData);
        }
    }

    /**
     * The String identifier is stored under the key eventType, even though the parameter is named
     * eventId.
     */
    public static void onCustomEvent(String eventId, CustomData eventData) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onCustomEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventType", eventId);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onCustomEvent", customData);
        }
    }

    /**
     * Uses the same keys as onEvent: the int code under eventId and the data under eventData.
     */
    public static void onStartEvent(int eventType, CustomData eventData) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onStartEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventId", eventType);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onStartEvent", customData);
        }
    }

    /**
     * Uses the same keys as onCustomEvent: the String identifier under eventType.
     */
    public static void onStartCustomEvent(String eventId, CustomData eventData) {
        if (PluginSdk.isSupportMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onStartCustomEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventType", eventId);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(PluginConstants.PLUGIN_TYPE_TRACK, "onStartCustomEvent", customData);
        }
    }
}
