/*
 * Logout response handler that notifies no caller: both the success and error paths only delegate
 * to the superclass and write a log line.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.logout.LogoutResultBean;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 登出接口
 */
final class LogoutHttpCallback extends CustomHttpCallback {

    LogoutHttpCallback(String url, String authkey, OnHttpListener listener) {
        super(url, authkey, listener);
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");

    }

    @Override
    public final void onSucceedResult(Object result) {

        // The cast result goes to the superclass without a null check, since nothing here reads
        // its fields.
        LogoutResultBean logoutResultBean = (LogoutResultBean) result;
        super.onSucceedResult(logoutResultBean);

        SdkLogUtils.i("HttpRequestApi", "logout onSuccess");

    }

}
