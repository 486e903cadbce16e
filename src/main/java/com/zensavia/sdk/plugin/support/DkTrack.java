package com.zensavia.sdk.plugin.support;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.plugin.PluginSdk;

public class DkTrack {

    private DkTrack() {

    }

    public static void onEvent(int eventType, CustomData eventData) {
        if (PluginSdk.isSupportMethod(9, "onEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventId", eventType);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(9, "onEvent", customData);
        }
    }

    public static void onCustomEvent(String eventId, CustomData eventData) {
        if (PluginSdk.isSupportMethod(9, "onCustomEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventType", eventId);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(9, "onCustomEvent", customData);
        }
    }

    public static void onStartEvent(int eventType, CustomData eventData) {
        if (PluginSdk.isSupportMethod(9, "onStartEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventId", eventType);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(9, "onStartEvent", customData);
        }
    }

    public static void onStartCustomEvent(String eventId, CustomData eventData) {
        if (PluginSdk.isSupportMethod(9, "onStartCustomEvent")) {
            CustomData customData = new CustomData();
            customData.put("eventType", eventId);
            customData.put("eventData", eventData);
            PluginSdk.invokeMethod(9, "onStartCustomEvent", customData);
        }
    }
}
