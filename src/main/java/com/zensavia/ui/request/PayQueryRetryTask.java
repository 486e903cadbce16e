package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;

/** @hide */
final class PayQueryRetryTask implements Runnable {
    final PayQueryListener listener ;
    final int delay;

    PayQueryRetryTask( PayQueryListener listener, int delay ) {
        this.listener = listener;
        this.delay = delay;
    }

    @Override
    public final void run() {
        SdkLogUtils.i( "HttpRequestApi", "payQuery retry：" + this.listener.retryIndex + " " + this.delay );
        HttpRequestApi.payQuery( this.listener.activity, this.listener.orderId, this.listener.callback, this.listener.retryIndex + 1, this.listener.listener
        );
    }
}
