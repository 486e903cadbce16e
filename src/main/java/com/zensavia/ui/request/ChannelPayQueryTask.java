/*
 * Runnable that starts a channel order-status query. Its anonymous callback closes the loading
 * dialog on either outcome, then reports payment success, or the failure code and message, to the
 * SDK result listeners and logs the result.
 */
package com.zensavia.ui.request;

import android.app.Activity;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.http.pay.QueryOrderRequestBean;
import com.zensavia.ui.callback.SimpleCallback;
import com.zensavia.ui.helper.LoadingDialogHelper;
import com.prirarex.request.listener.OnHttpListener;

/** @hide */
public final class ChannelPayQueryTask implements Runnable {

    final RequestManager manager;
    final Activity activity;
    final QueryOrderRequestBean queryBean;
    final OnHttpListener listener;

    public ChannelPayQueryTask( RequestManager manager, Activity activity, QueryOrderRequestBean queryBean, OnHttpListener listener ) {
        this.manager = manager;
        this.activity = activity;
        this.queryBean = queryBean;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // The query starts at attempt number 1, the first value that the retry handling counts up
        // from, and passes the given listener as the shared HTTP listener.
        HttpRequestApi.channelPayQuery( activity, queryBean, new SimpleCallback() {

            @Override
            public final void onSuccess() {
                // The loading dialog is closed on both outcomes, before the listeners are
                // notified.
                LoadingDialogHelper.dismissLoadingDialog();
                ResultListenerHelper.paySuccess();
                SdkLogUtils.i( "HttpRequestManager", "channelPayQuery onSuccess" );
            }


            @Override
            public final void onFailed( int errorCode, String errorMsg ) {
                LoadingDialogHelper.dismissLoadingDialog();
                ResultListenerHelper.payFail( errorCode, errorMsg );
                SdkLogUtils.i( "HttpRequestManager", "channelPayQuery onFailed" );
            }
        }, 1, listener );
    }
}
