/*
 * Checks the channel login verification response and hands an accepted ChannelBaseResultBean to
 * the ChannelResultCallback. A result whose status is not the string "1" becomes a verify-failed
 * error, and a null result becomes a data-empty error. Both go through this class's onError, so
 * the caller sees onFailed.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.callback.ChannelResultCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 第三方平台登录验证
 */
final class ChannelLoginVerifyHttpCallback extends CustomHttpCallback {

    private final ChannelResultCallback callback;

    ChannelLoginVerifyHttpCallback(String url, String authkey, OnHttpListener listener, ChannelResultCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        // The superclass runs first, so its error handling precedes the caller's onFailed; e must
        // be non-null because its message is read.
        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        ChannelBaseResultBean channelLoginVerifyBean = (ChannelBaseResultBean) result;
        super.onSucceedResult(channelLoginVerifyBean);

        if (channelLoginVerifyBean != null) {
            // Comparing with "1".equals keeps a null status on the failure branch instead of
            // throwing.
            if ("1".equals(channelLoginVerifyBean.getStatus())) {
                callback.onChannelResult(channelLoginVerifyBean);
                SdkLogUtils.i("HttpRequestApi", "submitChannelLoginVerify onSuccess");
            } else {
                onError(ErrorCodeConstants.CODE_ERROR_CHANNEL_LOGIN_VERIFY_FAIL, new Exception(ErrorCodeConstants.TIPS_ERROR_CHANNEL_LOGIN_VERIFY_FAIL));
            }
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
