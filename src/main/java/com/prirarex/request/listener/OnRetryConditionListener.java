/*
 * Asked on each failure whether BaseCallBack may retry; returning true allows the retry.
 */
package com.prirarex.request.listener;

/**
 * 是否重试
 */
public interface OnRetryConditionListener {

    boolean retryCondition(Exception e);
}
