/*
 * Handles the one-tap registration response. Any non-null RegisterOneResultBean is passed to the
 * RegisterOneCallback without further checks, and a null one becomes a data-empty error. Both
 * failure kinds end in onError, which calls the superclass before the callback's onFailed.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.register.RegisterOneResultBean;
import com.zensavia.ui.callback.RegisterOneCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 一键注册
 */
final class RegisterOneHttpCallback extends CustomHttpCallback {

    private final RegisterOneCallback callback;

    RegisterOneHttpCallback(String url, String authkey, OnHttpListener listener, RegisterOneCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        // e must not be null, since its message is read for onFailed.
        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "getRegisterOne onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        // Unlike the password registrations, no token is required here; null is the only rejected
        // case.
        RegisterOneResultBean registerOneBean = (RegisterOneResultBean) result;
        super.onSucceedResult(registerOneBean);

        if (registerOneBean != null) {
            callback.onSuccess(registerOneBean);
            SdkLogUtils.i("HttpRequestApi", "getRegisterOne onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
