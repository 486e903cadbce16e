/*
 * Polls an order's payment status. Status "2" counts as delivered: the result goes to
 * HttpRequestApi.dealPayQuerySuccess for result listeners and then to the QueryOrderCallback. Any
 * other status schedules a PayQueryRetryTask built from this object after a delay from
 * HttpRequestApi.retryDelays. Once retryCount reaches 3, a pay-fail error is reported instead. The
 * package-visible fields carry what a retry needs.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.callback.QueryOrderCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/**
 * 订单支付状态查询
 */
final class PayQueryHttpCallback extends CustomHttpCallback {

    final QueryOrderCallback callback;
    /**
     * Zero-based poll index for this attempt: values 0 to 2 select a delay, and 3 stops polling.
     */
    final int retryCount;
    final Activity activity;
    final String orderId;
    final OnHttpListener listener;

    PayQueryHttpCallback(String url, String authkey, OnHttpListener listener,
                         QueryOrderCallback callback, int retryCount,
                         Activity activity, String orderId, OnHttpListener onHttpListener) {
        super(url, authkey, listener);
        this.callback = callback;
        this.retryCount = retryCount;
        this.activity = activity;
        this.orderId = orderId;
        this.listener = onHttpListener;
    }

    @Override
    public final void onError(int errorCode, Exception e) {

        super.onError(errorCode, e);

        callback.onFailed(errorCode, e.getMessage());
        SdkLogUtils.i("HttpRequestApi", "payQuery onFailed");

    }

    @Override
    public final void onSucceedResult(Object result) {

        QueryOrderResultBean queryOrderBean = (QueryOrderResultBean) result;
        super.onSucceedResult(queryOrderBean);

        if (queryOrderBean != null) {
            // dealPayQuerySuccess runs before onSuccess, so the result listeners are notified
            // ahead of the caller.
            if ("2".equals(queryOrderBean.getStatus())) {
                HttpRequestApi.dealPayQuerySuccess(queryOrderBean);
                callback.onSuccess(queryOrderBean);
                SdkLogUtils.i("HttpRequestApi", "payQuery onSuccess");
            } else {
                if (retryCount == 3) {
                    onError(ErrorCodeConstants.CODE_ERROR_PAY_FAIL, new Exception(ErrorCodeConstants.TIPS_ERROR_PAY_FAIL));
                } else {
                    // For retryCount 1 this yields 2000, so the retry task is posted 2000 ms later
                    // with this callback's state.
                    int retryAfter = HttpRequestApi.retryDelays[retryCount];
                    SdkHandlerUtils.postDelayed(new PayQueryRetryTask(this, retryAfter), retryAfter);
                }
            }
        } else {
            onError(ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception(ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY));
        }

    }

}
