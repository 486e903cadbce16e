/*
 * OkHttp callback base that retries failed calls. On a failure it clones the call, points the
 * shared HttpCall wrapper at the clone and schedules the clone on one timer thread after the retry
 * interval, counting attempts against the limit. Clones waiting on the timer are kept in a static
 * set, so cancelRetries can cancel them by request tag. A canceled call gets no callbacks. An
 * exception thrown while handling a response goes to the same onFailure(Exception) that a final
 * network failure reaches.
 */
package com.prirarex.request.callback;

import com.prirarex.request.listener.OnRetryConditionListener;
import com.prirarex.request.mode.HttpCall;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 回调基类：失败时按重试条件重新发起请求，已取消的请求不再回调
 */
public abstract class BaseCallBack implements Callback {

    /**
     * Retries from every callback share this single thread, so scheduled retries run one at a
     * time.
     */
    private static final ScheduledExecutorService RETRY_EXECUTOR = Executors.newSingleThreadScheduledExecutor();

    /** 等待重试的请求：不在OkHttp的队列里，取消时要一并取消 */
    private static final Set<Call> RETRY_CALLS = Collections.newSetFromMap(new ConcurrentHashMap<Call, Boolean>());

    private final HttpCall mCall;
    private final int mRetryCount;
    private final long mRetryInterval;
    private final OnRetryConditionListener mRetryCondition;
    /**
     * Attempts used so far; it grows across clones because each clone re-enqueues this same
     * callback object.
     */
    private int mCurrentRetry;

    public BaseCallBack(HttpCall call, int retryCount, long retryInterval, OnRetryConditionListener retryCondition) {
        this.mCall = call;
        this.mRetryCount = retryCount;
        this.mRetryInterval = retryInterval;
        this.mRetryCondition = retryCondition;
    }

    public HttpCall getCall() {
        return mCall;
    }

    /**
     * 取消等待重试的请求
     *
     * @param tag 请求的TAG，null 时取消全部
     */
    public static void cancelRetries(Object tag) {
        // Only clones still waiting on the timer are in the set; canceling one makes the timer
        // task skip its enqueue.
        for (Call call : RETRY_CALLS) {
            if (tag == null || tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // A canceled response is closed to release the connection, and no subclass callback runs.
        if (call.isCanceled()) {
            response.close();
            return;
        }
        try {
            // Any exception from the subclass, including one it throws on purpose, goes to
            // onFailure(Exception) without a retry.
            onResponse(response);
        } catch (Exception e) {
            onFailure(e);
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        if (call.isCanceled()) {
            return;
        }
        // Retries happen only while attempts remain and a condition, if one is set, accepts the
        // error. With retryCount 0 the first failure ends the request. With retryCount 2 there are
        // three attempts in all.
        if (mCurrentRetry < mRetryCount && (mRetryCondition == null || mRetryCondition.retryCondition(e))) {
            mCurrentRetry++;
            // A Call runs only once, so a fresh clone is needed; updating mCall lets holders of
            // the HttpCall cancel the live attempt.
            final Call newCall = call.clone();
            mCall.setCall(newCall);
            RETRY_CALLS.add(newCall);
            RETRY_EXECUTOR.schedule(new Runnable() {
                @Override
                public void run() {
                    // The clone is removed before enqueue, so the set only holds clones that are
                    // still waiting.
                    RETRY_CALLS.remove(newCall);
                    if (!newCall.isCanceled()) {
                        newCall.enqueue(BaseCallBack.this);
                    }
                }
            }, mRetryInterval, TimeUnit.MILLISECONDS);
            return;
        }
        // The retries are used up or the condition refused the error, so the error goes to the
        // subclass.
        onFailure(e);
    }

    protected abstract void onResponse(Response response) throws Exception;

    protected abstract void onFailure(Exception e);
}
