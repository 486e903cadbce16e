/*
 * Push-notification plugin contract covering scheduling a message, starting and stopping push, and
 * adding or removing tags and aliases. DkPush passes each argument in CustomData under the key
 * msg, tag or alias.
 */
package com.zensavia.sdk.plugin.impl;

import com.zensavia.sdk.core.model.CustomData;

public interface IPushPlugin extends IPlugin {

    /**
     * 消息推送
     *
     * @param customData {["String", msg, String msg]}
     */
    void scheduleNotification(CustomData customData);

    /**
     * 开启推送
     */
    void startPush(CustomData customData);

    /**
     * 关闭推送
     */
    void stopPush(CustomData customData);

    /**
     * 添加推送tag
     */
    void addTag(CustomData customData);

    /**
     * 删除推送tag
     */
    void removeTag(CustomData customData);

    /**
     * 添加推送alias
     */
    void addAlias(CustomData customData);

    /**
     * 删除推送alias
     */
    void removeAlias(CustomData customData);
}
