/*
 * Runs after a delay to reissue a channel payment query as the next attempt. It reuses the
 * activity, request bean, callback and listener held by the listener that scheduled it, and logs
 * the current attempt and delay first.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;

/** @hide */
final class ChannelPayQueryRetryTask implements Runnable {
    final ChannelPayQueryListener owner;
    final int delay;

    ChannelPayQueryRetryTask( ChannelPayQueryListener owner, int delay ) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        SdkLogUtils.i( "HttpRequestApi", "channelPayQuery retry：" + owner.retryIndex + " " + delay );
        HttpRequestApi.channelPayQuery( owner.activity, owner.queryBean, owner.callback, owner.retryIndex + 1, owner.listener );
    }

}
