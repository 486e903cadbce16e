/*
 * Immutable holder of the library-wide request defaults, filled through the nested Builder and
 * read by requests, callbacks and the log helper. Builder setters chain in any order.
 * build(Context) copies the builder's current values, so later builder changes do not reach a
 * config already built.
 */
package com.prirarex.request.config;

import android.content.Context;

import com.prirarex.request.listener.OnRetryConditionListener;
import com.prirarex.request.listener.RequestHandlerListener;

import okhttp3.OkHttpClient;

/**
 * 请求的默认配置
 */
public final class HttpConfig {

    private final Context context;
    private final boolean logEnabled;
    /**
     * Null unless setHttpClient was called on the builder.
     */
    private final OkHttpClient okHttpClient;
    private final RequestHandlerListener requestHandler;
    private final int retryCount;
    private final long retryInterval;
    /**
     * Null means no filter: every failure counts as retryable.
     */
    private final OnRetryConditionListener retryCondition;

    private HttpConfig(Builder builder, Context context) {
        // A null context stays null. Otherwise only the application context is kept, so the config
        // never holds an activity.
        this.context = context == null ? null : context.getApplicationContext();
        this.logEnabled = builder.logEnabled;
        this.okHttpClient = builder.okHttpClient;
        this.requestHandler = builder.requestHandler;
        this.retryCount = builder.retryCount;
        this.retryInterval = builder.retryInterval;
        this.retryCondition = builder.retryCondition;
    }

    public Context getContext() {
        return context;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public RequestHandlerListener getRequestHandler() {
        return requestHandler;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public long getRetryInterval() {
        return retryInterval;
    }

    public OnRetryConditionListener getRetryCondition() {
        return retryCondition;
    }

    public static class Builder {
        private boolean logEnabled;
        private OkHttpClient okHttpClient;
        private RequestHandlerListener requestHandler;
        private int retryCount;
        /**
         * The default wait between retries is one second. retryCount starts at 0, so nothing is
         * retried until setRetry is called.
         */
        private long retryInterval = 1000L;
        private OnRetryConditionListener retryCondition;

        public Builder setLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder setHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }

        public Builder setRequestHandler(RequestHandlerListener requestHandler) {
            this.requestHandler = requestHandler;
            return this;
        }

        /**
         * 全局重试：次数、间隔、重试条件
         */
        public Builder setRetry(int retryCount, long retryInterval, OnRetryConditionListener retryCondition) {
            // All three values are set together; a null condition lets every failure retry until
            // the count runs out.
            this.retryCount = retryCount;
            this.retryInterval = retryInterval;
            this.retryCondition = retryCondition;
            return this;
        }

        /**
         * The builder is not reset, so one builder can build several configs with different
         * contexts.
         */
        public HttpConfig build(Context context) {
            return new HttpConfig(this, context);
        }
    }
}
