/*
 * Fluent base for requests; T is the concrete subclass, so chained setters return it. Each
 * subclass's method() picks the HTTP verb and places the parameters in the URL query or a form
 * body. newCall builds the Request with the OkHttpClient from the global config, and async
 * enqueues it with a NormalCallBack that carries the retry settings. OkHttpRequest's config must
 * be set before any call is built.
 */
package com.prirarex.request.request;

import com.prirarex.request.OkHttpRequest;
import com.prirarex.request.callback.NormalCallBack;
import com.prirarex.request.config.HttpConfig;
import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.mode.HttpCall;
import com.prirarex.request.mode.HttpParams;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 请求基类
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<T extends BaseRequest<T>> {

    protected final Object mContext;
    protected Object mTag;
    protected String mUrl;
    /**
     * -1 means unset and falls back to the config's retry count; a value of 0 or more overrides it
     * for this request.
     */
    protected int mRetry = -1;
    protected HttpParams mParams = new HttpParams();

    protected BaseRequest(Object context) {
        this.mContext = context;
    }

    public T tag(Object tag) {
        this.mTag = tag;
        return (T) this;
    }

    public T url(String url) {
        this.mUrl = url;
        return (T) this;
    }

    public T retry(int retry) {
        this.mRetry = retry;
        return (T) this;
    }

    public T params(HttpParams params) {
        // A null argument is ignored, so mParams is never null.
        if (params != null) {
            this.mParams = params;
        }
        return (T) this;
    }

    /**
     * 设置请求方法与参数
     */
    protected abstract void method(Request.Builder builder);

    /**
     * 参数拼在url后面
     */
    protected String queryUrl() {
        HttpUrl.Builder builder = HttpUrl.get(mUrl).newBuilder();
        for (Map.Entry<String, Object> entry : mParams.getParams().entrySet()) {
            // Values pass through String.valueOf, so the number 5 becomes "5".
            builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build().toString();
    }

    /**
     * 参数作为表单
     */
    protected RequestBody formBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : mParams.getParams().entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return builder.build();
    }

    protected HttpCall newCall() {
        // method() may replace this URL with the one from queryUrl.
        Request.Builder builder = new Request.Builder().url(mUrl).tag(mTag);
        method(builder);
        return new HttpCall(OkHttpRequest.getHttpConfig().getOkHttpClient().newCall(builder.build()));
    }

    protected int retryCount() {
        // For example, retry(3) gives 3; without a retry call the value stays -1 and the config's
        // count is used.
        return mRetry >= 0 ? mRetry : OkHttpRequest.getHttpConfig().getRetryCount();
    }

    /**
     * 异步请求
     */
    public void async(OnHttpListener listener) {
        HttpConfig config = OkHttpRequest.getHttpConfig();
        HttpCall call = newCall();
        // The same HttpCall goes to the callback so retries can swap its inner call.
        call.enqueue(new NormalCallBack(mContext, call, retryCount(), config.getRetryInterval(), config.getRetryCondition(), listener));
    }
}
