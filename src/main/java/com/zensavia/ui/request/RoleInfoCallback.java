/*
 * Relays the outcome of a role-info submission to the SDK result listeners. A failure passes its
 * error code and message through unchanged, and each outcome is logged after the listeners are
 * notified.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.callback.RetryCallback;

public final class RoleInfoCallback implements RetryCallback {


    final RequestManager manager;

    public RoleInfoCallback( RequestManager manager ) {
        this.manager = manager;
    }

    @Override
    public final void onSuccess() {
        ResultListenerHelper.submitRoleInfoSuccess();
        SdkLogUtils.i( "HttpRequestManager", "submitRoleInfo onSuccess" );
    }

    @Override
    public final void onFailed( int errorCode, String errorMsg ) {
        ResultListenerHelper.submitRoleInfoFail( errorCode, errorMsg );
        SdkLogUtils.i( "HttpRequestManager", "submitRoleInfo onFailed" );
    }
}
