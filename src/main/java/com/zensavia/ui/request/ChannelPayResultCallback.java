/*
 * Callback that ends a channel payment query. Both outcomes close the loading dialog, then report
 * payment success, or the failure code and message, to the SDK result listeners and log. Its
 * behavior matches the anonymous callback built in ChannelPayQueryTask.run.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.SimpleCallback;
import com.zensavia.ui.helper.LoadingDialogHelper;

/** @hide */
final class ChannelPayResultCallback implements SimpleCallback {
    final ChannelPayQueryTask handler;

    ChannelPayResultCallback( ChannelPayQueryTask handler ) {
        this.handler = handler;
    }


    @Override
    public final void onSuccess() {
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

}
