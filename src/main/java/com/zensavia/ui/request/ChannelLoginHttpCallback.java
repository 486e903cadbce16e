/*
 * Handles the third-party channel login response. A LoginResultBean with a non-empty cp_user_token
 * goes to the LoginCallback's onSuccess with empty username and password. Anything else is turned
 * into a data-empty error. Transport failures and failures of that check both end in onError,
 * which calls the superclass and then the callback's onFailed.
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
 * 第三方平台登录
 */
final class ChannelLoginHttpCallback extends CustomHttpCallback {

    private final LoginCallback callback;

    ChannelLoginHttpCallback(String url, String authkey, OnHttpListener listener, LoginCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        LoginResultBean loginBean = (LoginResultBean) result;
        super.onSucceedResult(loginBean);

        // Both a null bean and an empty token fail. No username or password exists on this path,
        // so empty strings fill those arguments.
        if (loginBean != null && !TextUtils.isEmpty(loginBean.getCp_user_token())) {
            callback.onSuccess("", "", loginBean);
            SdkLogUtils.i("HttpRequestApi", "submitChannelLogin onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
