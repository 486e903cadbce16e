/*
 * Turns the SMS send response into a CompleteCallback call: any non-null SmsSendResultBean means
 * success, and null becomes a data-empty error. All failures go through onError, which lets the
 * superclass handle them first and then calls onFailed with the code and message.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.sms.SmsSendResultBean;
import com.zensavia.ui.callback.CompleteCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 发送短信
 */
final class SmsSendHttpCallback extends CustomHttpCallback {

    private final CompleteCallback callback;

    SmsSendHttpCallback(String url, String authkey, OnHttpListener listener, CompleteCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "sendSms onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        SmsSendResultBean smsSendBean = (SmsSendResultBean) result;
        super.onSucceedResult(smsSendBean);

        // The bean's fields are not inspected; only whether it is present matters.
        if (smsSendBean != null) {
            callback.onSuccess();
            SdkLogUtils.i("HttpRequestApi", "sendSms onSuccess");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
