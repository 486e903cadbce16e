/*
 * Lets the request library retry only after a socket timeout or an unknown-host failure,
 * subclasses included; every other exception, and null, gives no retry.
 */
package com.zensavia.sdk.helper;

import com.prirarex.request.listener.OnRetryConditionListener;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 请求重试策略
 */
public final class RetryPolicy implements OnRetryConditionListener {
    @Override
    public final boolean retryCondition(Exception e) {
        return e instanceof SocketTimeoutException || e instanceof UnknownHostException;
    }
}
