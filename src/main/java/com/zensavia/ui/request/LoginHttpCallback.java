/*
 * Delivers a password login result to a LoginCallback. A LoginResultBean with a non-empty
 * cp_user_token is passed on with the username and password given at construction; anything else
 * becomes a data-empty error. Network errors and failures of that check both pass through onError,
 * which runs the superclass first and then the callback's onFailed.
 */
package com.zensavia.ui.request;

import android.text.TextUtils;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.login.LoginResultBean;
import com.zensavia.ui.callback.LoginCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 登录
 */
final class LoginHttpCallback extends CustomHttpCallback {

    private final LoginCallback callback;
    /**
     * The username and password are held only so they can be echoed back on success; this class
     * does not send them.
     */
    private final String userName;
    private final String password;

    LoginHttpCallback(String url, String authkey, OnHttpListener listener, LoginCallback callback, String userName, String password) {
        super(url, authkey, listener);
        this.callback = callback;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitLogin onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        LoginResultBean loginBean = (LoginResultBean) result;
        super.onSucceedResult(loginBean);

        if (loginBean != null && !TextUtils.isEmpty(loginBean.getCp_user_token())) {
            callback.onSuccess(userName, password, loginBean);
            SdkLogUtils.i("HttpRequestApi", "submitLogin onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
