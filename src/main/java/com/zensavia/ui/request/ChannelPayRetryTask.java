/*
 * Runnable that re-issues the channel payment query from the state held by a
 * ChannelPayRetryListener, passing its retry index plus one.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;

final class ChannelPayRetryTask implements Runnable {

    private final ChannelPayRetryListener owner;
    /**
     * Used only in the log line; the delay is applied by whatever schedules this task.
     */
    private final int delay;

    ChannelPayRetryTask(ChannelPayRetryListener owner, int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        SdkLogUtils.i("HttpRequestApi", "channelPayQuery retry：" + owner.retryIndex + " " + delay);
        HttpRequestApi.channelPayQuery(owner.activity, owner.queryBean, owner.callback, owner.retryIndex + 1, owner.listener);
    }

}
