/*
 * Callbacks for an async request; T is the type of the parsed result passed to onSucceed.
 */
package com.prirarex.request.listener;

import okhttp3.Call;

/**
 * 请求回调，均在主线程：onStart，onSucceed 或 onError，最后 onEnd
 */
public interface OnHttpListener<T> {

    void onStart(Call call);

    void onSucceed(T result);

    void onError(int code, Exception e);

    void onEnd(Call call);
}
