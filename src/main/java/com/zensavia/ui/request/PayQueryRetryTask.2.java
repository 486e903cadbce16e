package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;

final class PayQueryRetryTask implements Runnable {

    private final DClosure7 owner;
    private final int delay;

    PayQueryRetryTask(DClosure7 owner, int delay) {
        this.owner = owner;
        this.delay = delay;
    }

    @Override
    public final void run() {
        SdkLogUtils.i("HttpRequestApi", "payQuery retry：" + owner.retryCount + " " + delay);
        HttpRequestApi.payQuery(owner.activity, owner.orderId, owner.callback, owner.retryCount + 1, owner.listener);
    }

}
