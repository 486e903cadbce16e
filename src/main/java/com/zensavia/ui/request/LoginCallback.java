/*
 * Adapts login results for the request layer. On success it reads an optional "userfrom" value
 * from the CustomData it was built with and passes it, together with the login result, to
 * HttpRequestApi.dealLoginSuccess. On failure it reports the code and message to the SDK
 * login-failure listeners.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.ui.bean.http.login.LoginResultBean;

public final class LoginCallback implements com.zensavia.ui.callback.LoginCallback {


    final RequestManager manager;
    final CustomData data;

    public LoginCallback( RequestManager manager, CustomData data ) {
        this.manager = manager;
        this.data = data;
    }

    @Override
    public final void onSuccess( String userName, String password, LoginResultBean loginResultBean ) {
        // When data is null or has no "userfrom" key, an empty string is passed instead of null.
        String userfrom = "";
        if ( data != null && data.contains( "userfrom" ) ) {
            userfrom = data.getString( "userfrom" );
        }
        HttpRequestApi.dealLoginSuccess( userfrom, loginResultBean );
    }


    @Override
    public final void onFailed( int errorCode, String errorMsg ) {
        ResultListenerHelper.loginFail( errorCode, errorMsg );
    }
}
