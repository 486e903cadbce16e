/*
 * Turns an OkHttp response or failure into OnHttpListener calls posted to the UI thread. The
 * constructor reports onStart at once; onResponse finds the listener's generic result type by
 * reflection, has the configured request handler convert a successful response to it, and reports
 * onSucceed or onError, each followed by onEnd. Any exception while handling a response goes to
 * onFailure, where the request handler transforms it before it is reported with code -1.
 */
package com.prirarex.request.callback;

import com.prirarex.request.listener.OnHttpListener;
import com.prirarex.request.listener.OnRetryConditionListener;
import com.prirarex.request.mode.HttpCall;
import com.prirarex.request.utils.CommonUtils;
import com.prirarex.request.utils.HandlerUtils;
import com.prirarex.request.utils.HttpConfigUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 普通的网络请求回调
 */
public final class NormalCallBack extends BaseCallBack {

    private Object mContext;
    private OnHttpListener mListener;

    public NormalCallBack(Object context, HttpCall call, int currentRetryCount, long retryInterval,
                          OnRetryConditionListener retryConditionListener, OnHttpListener listener) {
        super(call, currentRetryCount, retryInterval, retryConditionListener);
        this.mContext = context;
        this.mListener = listener;

        // 网络请求开始回调
        HandlerUtils.runOnUiThread(mListener != null, new Runnable() {
            @Override
            public void run() {
                mListener.onStart(getCall());
            }
        });
    }

    @Override
    protected final void onResponse(final Response response) {

        try {

            try {

                Type type = null;

                if (mListener != null) {

                    /**
                     * 得到回调接口的第一个泛型
                     *
                     * 首先从实现的接口里面获取
                     * 如果实现的接口长度小于 1 个则从父类里面获取
                     */
                    Type[] types = mListener.getClass().getGenericInterfaces();
                    // Example: a listener implementing OnHttpListener<String> yields String from
                    // its first interface; an anonymous subclass of a generic class has no
                    // interfaces of its own, so the superclass's first type argument is used. A
                    // raw type fails the cast and ends in onFailure.
                    if (types != null && types.length > 0) {
                        Type typeClazz = types[0];
                        type = ((ParameterizedType) typeClazz).getActualTypeArguments()[0];
                    } else {
                        Type typeClazz = mListener.getClass().getGenericSuperclass();
                        type = ((ParameterizedType) typeClazz).getActualTypeArguments()[0];
                    }
                }

                // With no listener, type stays null, so a successful response is only closed and
                // nothing is converted or reported.
                if (response.isSuccessful()) {
                    // 请求成功
                    if (type != null) {
                        final Object result = HttpConfigUtils.getRequestHandler().requestSucceed(CommonUtils.getCheckContext(mContext), response, type);
                        HandlerUtils.runOnUiThread(mListener != null, new Runnable() {
                            @Override
                            public void run() {
                                mListener.onSucceed(result);
                                mListener.onEnd(getCall());
                            }
                        });
                    }
                } else {
                    // 请求失败
                    HandlerUtils.runOnUiThread(mListener != null, new Runnable() {
                        @Override
                        public void run() {
                            // For a non-success status, the HTTP code and message are reported
                            // directly, bypassing the request handler.
                            mListener.onError(response.code(), new Exception(response.message()));
                            mListener.onEnd(getCall());
                        }
                    });
                }

            } catch (Exception e) {
                // Conversion or reflection errors end here, so the listener still gets onError and
                // onEnd.
                this.onFailure(e);
            }

        } finally {
            // Runs after success, error and onFailure paths alike, so the response is closed in
            // every case.
            response.close();
        }
    }

    @Override
    protected final void onFailure(Exception e) {
        // The handler runs on the calling thread before posting; its returned exception, not the
        // original, reaches the listener with -1 since there is no HTTP status.
        final Exception exception = HttpConfigUtils.getRequestHandler().requestFail(CommonUtils.getCheckContext(mContext), e);
        HandlerUtils.runOnUiThread(mListener != null, new Runnable() {
            @Override
            public void run() {
                mListener.onError(-1, exception);
                mListener.onEnd(getCall());
            }
        });
    }
}
