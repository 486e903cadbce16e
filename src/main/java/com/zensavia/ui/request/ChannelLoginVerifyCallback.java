/*
 * Bridges a channel login verification result to plugin code. On success, the server's JSON
 * payload is wrapped in a CustomData and passed to the user-type plugin. On failure, the SDK
 * login-failure listeners are told instead.
 */
package com.zensavia.ui.request;

import com.zensavia.sdk.constant.PluginConstants;
import com.zensavia.sdk.core.model.CustomData;
import com.zensavia.sdk.helper.ResultListenerHelper;
import com.zensavia.sdk.plugin.PluginSdk;
import com.zensavia.sdk.utils.SdkLogUtils;
import com.zensavia.ui.bean.base.ChannelBaseResultBean;
import com.zensavia.ui.callback.ChannelResultCallback;

public final class ChannelLoginVerifyCallback implements ChannelResultCallback {


    final RequestManager manager;

    public ChannelLoginVerifyCallback( RequestManager manager ) {
        this.manager = manager;
    }

    @Override
    public final void onChannelResult( ChannelBaseResultBean resultBean ) {
        CustomData params = new CustomData();
        params.put( "verify_data", resultBean.getJson_data() ); // 返回校验结果，回传给插件
        // The key "verify_data" and the method name "channelLoginVerifyResult" are what the user
        // plugin is called with, so renaming either changes that call.
        PluginSdk.invokeMethod( PluginConstants.PLUGIN_TYPE_USER, "channelLoginVerifyResult", params );
        SdkLogUtils.i( "HttpRequestManager", "channelLoginVerify success：" + params.toJSONString() );
    }

    @Override
    public final void onFailed( int errorCode, String errorMsg ) {
        // A failure here is reported as a login failure, so callers see the same outcome as a
        // rejected login.
        ResultListenerHelper.loginFail( errorCode, errorMsg );
        SdkLogUtils.i( "HttpRequestManager", "channelLoginVerify fail：errorCode " + errorCode + " errorMsg " + errorMsg );
    }
}
