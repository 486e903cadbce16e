/*
 * Relays the result of a mobile-binding status request to the SDK result listeners. A failure
 * passes its error code and message through unchanged, and each outcome writes an info log after
 * the listeners are notified.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.LegacyCallback;

public final class BindingMobileCallback implements LegacyCallback {


    final RequestManager manager;

    public BindingMobileCallback( RequestManager manager ) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess() {
        ResultListenerHelper.bindingMobileSuccess();
        SdkLogUtils.i( "HttpRequestManager", "getBindingMobileStatus onSuccess" );
    }

    @Override
    public final void onFailed( int errorCode, String errorMsg ) {
        ResultListenerHelper.bindingMobileFail( errorCode, errorMsg );
        SdkLogUtils.i( "HttpRequestManager", "getBindingMobileStatus onFailed" );
    }
}
