/*
 * Reports the outcome of the mobile-binding status request to a LegacyCallback. Any parsed result
 * counts as success, and errors are forwarded with their code and message. Each override calls the
 * superclass first, so its handling runs before the callback.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.LegacyCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 判断是否绑定手机号
 */
final class BindingMobileStatusHttpCallback extends CustomHttpCallback {

    private final LegacyCallback callback;

    BindingMobileStatusHttpCallback(String url, String authkey, OnHttpListener listener, LegacyCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        // The result is only cast and never inspected, so even a null body reaches onSuccess.
        String dataResult = (String) result;
        super.onSucceedResult(dataResult);

        callback.onSuccess();
        SdkLogUtils.i("HttpRequestApi", "getBindingMobileStatus onSuccess");

    }

}
