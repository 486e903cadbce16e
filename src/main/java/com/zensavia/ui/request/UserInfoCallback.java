/*
 * Relays a user-info query result to the SDK result listeners: the UserInfo object on success, or
 * the error code and message on failure, each followed by an info log.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.core.model.result.UserInfo;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.utils.SdkLogUtils;

public final class UserInfoCallback implements com.zensavia.ui.callback.UserInfoCallback {


    final RequestManager manager;

    public UserInfoCallback( RequestManager manager ) {
        this.manager = manager;
    }

    @Override
    public final void onUserInfo( UserInfo userInfo ) {
        ResultListenerHelper.queryUserInfoSuccess( userInfo );
        SdkLogUtils.i( "HttpRequestManager", "queryUserInfo onSuccess" );
    }

    @Override
    public final void onFailed( int errorCode, String errorMsg ) {
        ResultListenerHelper.queryUserInfoFail( errorCode, errorMsg );
        SdkLogUtils.i( "HttpRequestManager", "queryUserInfo onFailed" );
    }
}
