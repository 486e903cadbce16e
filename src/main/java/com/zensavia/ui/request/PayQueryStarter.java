/*
 * Runnable that starts an order payment query for one order id, passing attempt number 1 as the
 * first attempt. The query's result goes to the caller's QueryOrderCallback, and the given
 * listener is attached as the shared HTTP listener.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.ui.callback.QueryOrderCallback;
import com.prirarex.request.listener.OnHttpListener;

/** @hide */
public final class PayQueryStarter implements Runnable {

    final RequestManager manager;
    final Activity activity;
    final String orderId;
    final QueryOrderCallback callback;
    final OnHttpListener listener;

    public PayQueryStarter( RequestManager manager, Activity activity, String orderId, QueryOrderCallback callback, OnHttpListener listener ) {
        this.manager = manager;
        this.activity = activity;
        this.orderId = orderId;
        this.callback = callback;
        this.listener = listener;
    }

    @Override
    public final void run() {
        HttpRequestApi.payQuery( activity, orderId, callback, 1, listener );
    }
}
