/*
 * Handles a mobile-number registration response. A RegisterResultBean with a non-empty
 * cp_user_token goes to the RegisterCallback along with the username and password stored at
 * construction. A null bean or an empty token is routed to onError as a data-empty failure.
 * onError lets the superclass act first, then reports the code and the exception message through
 * onFailed.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.register.RegisterResultBean;
import com.zensavia.ui.callback.RegisterCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 手机号注册
 */
final class RegisterMobileHttpCallback extends CustomHttpCallback {

    private final RegisterCallback callback;
    /**
     * Echoed on success in the username position; this class does not check or change it.
     */
    private final String userName;
    private final String password;

    RegisterMobileHttpCallback(String url, String authkey, OnHttpListener listener, RegisterCallback callback, String userName, String password) {
        super(url, authkey, listener);
        this.callback = callback;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        RegisterResultBean registerBean = (RegisterResultBean) result;
        super.onSucceedResult(registerBean);

        if (registerBean != null && !TextUtils.isEmpty(registerBean.getCp_user_token())) {
            callback.onSuccess(userName, password, registerBean);
            SdkLogUtils.i("HttpRequestApi", "submitRegisterMobile onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
