/*
 * Delayed task that reissues an order payment query as the next attempt. It is built from either a
 * PayQueryListener or a PayQueryHttpCallback, and each constructor sets exactly one of the two
 * references. run reads the activity, order id, callback and listener from whichever one is set,
 * and passes that object's attempt count plus one.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;

/** @hide */
final class PayQueryRetryTask implements Runnable {
    final PayQueryListener listener ;
    private final PayQueryHttpCallback owner;
    final int delay;

    PayQueryRetryTask( PayQueryListener listener, int delay ) {
        this.listener = listener;
        this.owner = null;
        this.delay = delay;
    }

    PayQueryRetryTask(PayQueryHttpCallback owner, int delay) {
        this.listener = null;
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        // The PayQueryHttpCallback form is checked first and returns early. Otherwise listener is
        // non-null, by construction.
        if (owner != null) {
            SdkLogUtils.i("HttpRequestApi", "payQuery retry：" + owner.retryCount + " " + delay);
            HttpRequestApi.payQuery(owner.activity, owner.orderId, owner.callback, owner.retryCount + 1, owner.listener);
            return;
        }
        // Example: a task built from a listener on attempt 2 logs "2" and the delay, then queries
        // again as attempt 3.
        SdkLogUtils.i( "HttpRequestApi", "payQuery retry：" + this.listener.retryIndex + " " + this.delay );
        HttpRequestApi.payQuery( this.listener.activity, this.listener.orderId, this.listener.callback, this.listener.retryIndex + 1, this.listener.listener
        );
    }
}
