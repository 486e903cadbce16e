/*
 * HTTP callback for one attempt of an order payment query identified by an order id. Status "2" is
 * passed to HttpRequestApi.dealPayQuerySuccess and the result bean is handed to the
 * QueryOrderCallback. Other statuses post a PayQueryRetryTask delayed by
 * HttpRequestApi.retryDelays until attempt 3, which reports a payment failure. Null results and
 * HTTP errors both reach onError, which passes the code and exception message to the callback.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.sdk.constant.ErrorCodeConstants;
import com.zensavia.sdk.utils.SdkHandlerUtils;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.BaseResultBean;
import com.zensavia.ui.bean.http.pay.QueryOrderResultBean;
import com.zensavia.ui.callback.QueryOrderCallback;
import com.zensavia.ui.http.callback.CustomHttpCallback;
import com.prirarex.request.listener.OnHttpListener;

/** @hide */
final class PayQueryListener extends CustomHttpCallback<BaseResultBean, QueryOrderResultBean> {

    final QueryOrderCallback callback;
    /**
     * Attempt number, starting at 1; it indexes retryDelays, and reaching 3 ends retrying.
     */
    final int retryIndex;
    final Activity activity;
    final String orderId;
    final OnHttpListener listener;

    PayQueryListener( String url, String authkey, OnHttpListener httpListener, QueryOrderCallback callback, int retryIndex, Activity activity, String orderId, OnHttpListener listener ) {
        super( url, authkey, httpListener );
        this.callback = callback;
        this.retryIndex = retryIndex;
        this.activity = activity;
        this.orderId = orderId;
        this.listener = listener;
    }


    @Override
    public final void onSucceedResult( QueryOrderResultBean queryOrderResultBean ) {
        super.onSucceedResult( queryOrderResultBean );
        // A null result goes to onError as empty data instead of being retried.
        if ( queryOrderResultBean != null ) {
            // 状态为2表示支付完成，否则延时重试查询
            if ( "2".equals( queryOrderResultBean.getStatus() ) ) {
                HttpRequestApi.dealPayQuerySuccess( queryOrderResultBean );
                callback.onSuccess( queryOrderResultBean );
                SdkLogUtils.i( "HttpRequestApi", "payQuery onSuccess" );
            } else if ( retryIndex == 3 ) {
                // The third attempt with a non-"2" status reports a payment failure, so the chain
                // makes at most three requests.
                onError( ErrorCodeConstants.CODE_ERROR_PAY_FAIL, new Exception( ErrorCodeConstants.TIPS_ERROR_PAY_FAIL ) );
            } else {
                // Example: attempt 1 pending waits retryDelays[1], then PayQueryRetryTask calls
                // payQuery with attempt 2.
                int delay = HttpRequestApi.retryDelays[retryIndex];
                SdkHandlerUtils.postDelayed( new PayQueryRetryTask( this, delay ), delay );
            }
        } else {
            onError( ErrorCodeConstants.CODE_ERROR_DATA_EMPTY, new Exception( ErrorCodeConstants.TIPS_ERROR_DATA_EMPTY ) );
        }

    }

    @Override
    public final void onError( int errorCode, Exception exception ) {
        super.onError( errorCode, exception );
        // The exception's message becomes the error text, so the exception must not be null.
        callback.onFailed( errorCode, exception.getMessage() );
        SdkLogUtils.i( "HttpRequestApi", "payQuery onFailed" );
    }

}
