/*
 * Passes the startup response to a StartupCallback: a non-null StartupResultBean goes to
 * onStartup, and null is converted into a data-empty error. onError is the single failure path,
 * running the superclass handler before the callback's onFailed.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.startup.StartupResultBean;
import com.zensavia.ui.callback.StartupCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 启动服务
 */
final class StartupHttpCallback extends CustomHttpCallback {

    private final StartupCallback callback;

    StartupHttpCallback(String url, String authkey, OnHttpListener listener, StartupCallback callback) {
        super(url, authkey, listener);
        this.callback = callback;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "submitStartup onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        StartupResultBean startupResultBean = (StartupResultBean) result;
        // The superclass receives the bean before the null check, so it sees null results too.
        super.onSucceedResult(startupResultBean);

        if (startupResultBean != null) {
            callback.onStartup(startupResultBean);
            SdkLogUtils.i("HttpRequestApi", "submitStartup onSucceedResult");
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
