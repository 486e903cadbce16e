/*
 * Tracking plugin contract for numbered built-in events and free-form custom events, each either
 * reported or started.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface ITrackPlugin extends IPlugin {

    /**
     * Event codes run from 1 to 10 with no zero; DkTrack sends them under the key eventId.
     */
    int EVENT_INIT = 0x1;

    int EVENT_REGISTER = 0x2;

    int EVENT_LOGIN = 0x3;

    int EVENT_LOGOUT = 0x4;

    int EVENT_SWITCH = 0x5;

    int EVENT_ENTER_GAME = 0x6;

    int EVENT_CREATE_ROLE = 0x7;

    int EVENT_LEVEL_UP = 0x8;

    int EVENT_EXIT_GAME = 0x9;

    int EVENT_PAY = 10;

    void onEvent(CustomData customData);

    void onCustomEvent(CustomData customData);

    void onStartEvent(CustomData customData);

    void onStartCustomEvent(CustomData customData);

}
