/*
 * Reports the role-info upload result to a RetryCallback. Any parsed String result counts as
 * success, and errors pass through the superclass before reaching onFailed.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.RetryCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 角色上报接口
 */
final class RoleInfoHttpCallback extends CustomHttpCallback {

    private final RetryCallback callback;

    RoleInfoHttpCallback(String url, String authkey, OnHttpListener listener, RetryCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        // The body is only cast and forwarded; its content is never checked, so even null leads to
        // onSuccess.
        String dataResult = (String) result;
        super.onSucceedResult(dataResult);

        callback.onSuccess();
        SdkLogUtils.i("HttpRequestApi", "submitRoleInfo onSuccess");

    }

}
